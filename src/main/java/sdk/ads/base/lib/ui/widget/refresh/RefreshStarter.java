package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

/** Posted by startRefreshing: tells the view's listener to refresh. */
public class RefreshStarter implements Runnable {
    public final PullToRefreshBase view;

    public RefreshStarter(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        RefreshListener listener = PullToRefreshBase.getRefreshListener(view);
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
