package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

/** Posted by scheduleScrollCheck: re-reads the header height once the view has been laid out. */
public class HeaderHeightUpdater implements Runnable {
    public final PullToRefreshBase view;

    public HeaderHeightUpdater(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        PullToRefreshBase.updateHeaderHeight(view);
    }
}
