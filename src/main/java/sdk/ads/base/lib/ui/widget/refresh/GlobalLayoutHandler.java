package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

import android.view.ViewTreeObserver;

/** Reads the header height after the first layout, then stops listening. */
public class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PullToRefreshBase view;

    public GlobalLayoutHandler(PullToRefreshBase view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        PullToRefreshBase.updateHeaderHeight(view);
        try {
            ViewTreeObserver observer = view.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
        } catch (Throwable ignore) {
        }
    }
}
