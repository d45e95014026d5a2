package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullRefreshHeader;
import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

/** Posted by onRefreshComplete: puts the header back to RESET once the view has scrolled back. */
public class ResetTask implements Runnable {
    public final PullToRefreshBase view;

    public ResetTask(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void run() {
        PullRefreshHeader header = PullToRefreshBase.getHeaderLayout(view);
        if (header != null) {
            header.setState(RefreshState.RESET);
        }
    }
}
