package host.ads.core.libs.adsbase.ui.widget;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;
import app.webview.builder.WebViewBuilder;

import android.content.Context;
import android.view.View;

/**
 * Pull-to-refresh around a SimpleWebView. A pull starts only when the page is scrolled to its top.
 */
public class PullToRefreshWebView extends PullToRefreshBase {

    public PullToRefreshWebView(Context context, WebViewBuilder builder, String pullLabel, String refreshingLabel) {
        super(context, builder, pullLabel, refreshingLabel);
    }

    /** Runs inside the base constructor, so it uses only its arguments. */
    @Override
    public View createRefreshableView(Context context, Object... params) {
        WebViewBuilder builder = params.length > 0 ? (WebViewBuilder) params[0] : null;
        String pullLabel = params.length > 1 ? (String) params[1] : null;
        String refreshingLabel = params.length > 2 ? (String) params[2] : null;
        return new SimpleWebView(context, builder, pullLabel, refreshingLabel);
    }

    @Override
    public boolean isReadyForPull() {
        View view = getRefreshableView();
        return view != null && view.getScrollY() <= 0;
    }
}
