package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

/**
 * Posted after onSizeChanged: a layout request made during the layout pass can be dropped, so the
 * new refreshable-view height is applied by a layout request on the next loop.
 */
public class SizeChangedHandler implements Runnable {
    public final PullToRefreshBase view;

    public SizeChangedHandler(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
