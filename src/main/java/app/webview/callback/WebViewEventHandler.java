package app.webview.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;

/** Page events, forwarded from the web view's clients. */
public interface WebViewEventHandler {
    boolean shouldOverrideUrlLoading(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageCommitVisible(WebView view, String url);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view, int errCode, String description, String url);

    void onProgressChanged(WebView view, int newProgress);
}
