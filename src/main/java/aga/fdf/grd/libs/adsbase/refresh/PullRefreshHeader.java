/*
 * Abstract header that tracks the current and previous refresh state and turns each state change
 * into one call of the matching abstract callback. Subclasses implement the four callbacks and can
 * read getPreState inside them to tell which state the transition came from.
 */
package aga.fdf.grd.libs.adsbase.refresh;

import sdk.ads.base.lib.ui.widget.refresh.RefreshHeader;
import sdk.ads.base.lib.ui.widget.refresh.RefreshState;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class PullRefreshHeader extends RelativeLayout implements RefreshHeader {

    public RefreshState state = RefreshState.RESET;
    public RefreshState preState = RefreshState.RESET;

    public PullRefreshHeader(Context context) {
        super(context);
    }

    public final void dispatchState(RefreshState currState, RefreshState preState) {
        switch (currState) {
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case RESET:
                onReset();
                break;
        }
    }

    public abstract void onPullToRefresh();
    public abstract void onReleaseToRefresh();
    public abstract void onRefreshing();
    public abstract void onReset();

    public RefreshState getPreState() {
        return preState;
    }

    public RefreshState getState() {
        return state;
    }

    /**
     * Setting the current state again does nothing, so each callback fires once per change.
     * preState is updated before dispatch so callbacks see it, e.g. RELEASE_TO_REFRESH then
     * PULL_TO_REFRESH calls onPullToRefresh while getPreState() returns RELEASE_TO_REFRESH.
     */
    public void setState(RefreshState state) {
        if (this.state != state) {
            this.preState = this.state;
            this.state = state;
            dispatchState(this.state, this.preState);
        }
    }
}
