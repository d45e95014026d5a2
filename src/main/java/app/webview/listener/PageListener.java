package app.webview.listener;

/** Told when a new page becomes visible. */
public interface PageListener {
    void onPageChanged(String url);
}
