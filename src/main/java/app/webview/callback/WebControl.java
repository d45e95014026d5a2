package app.webview.callback;

import host.ads.core.libs.adsbase.ui.widget.PullToRefreshWebView;

/** Controls of the web container beyond plain loading. */
public interface WebControl {
    enum HistoryResult {
        Success
    }

    /** Success when the history was cleared, null otherwise. */
    HistoryResult clearHistoryResult();

    /** The pull-to-refresh container, or null when the container has none. */
    PullToRefreshWebView getRefreshView();
}
