package app.webview.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** The host's hooks on page events; the container calls them after its own handling. */
public interface WebViewClientDelegate {
    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errCode, String description, String url);
}
