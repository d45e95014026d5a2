package app.webview.callback;

import android.view.View;

/**
 * What the container asks of a web view. The method names match android.webkit.WebView, so a
 * WebView subclass implements them as they are.
 */
public interface WebViewCallback {
    void loadUrl(String url);

    void postUrl(String url, byte[] postData);

    void reload();

    void stopLoading();

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    boolean zoomIn();

    boolean zoomOut();

    void onPause();

    void onResume();

    /** The view to add to a layout. */
    View getCurrentView();
}
