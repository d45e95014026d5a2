package host.ads.core.libs.adsbase.ui.widget;

import app.webview.builder.WebViewBuilder;
import app.webview.callback.WebViewCallback;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * The container's web view: a WebView set up by the builder. The labels are kept for the
 * pull-to-refresh case, where this view sits inside PullToRefreshWebView.
 */
public class SimpleWebView extends WebView implements WebViewCallback {
    public final String pullLabel;
    public final String refreshingLabel;

    public SimpleWebView(Context context, WebViewBuilder builder, String pullLabel, String refreshingLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        if (builder != null) {
            builder.build(this);
        }
    }

    @Override
    public View getCurrentView() {
        return this;
    }
}
