package sdk.ads.base.lib.ui.widget.refresh;

/**
 * Called when the user releases a pull past the header. The listener does the refresh and then
 * calls onRefreshComplete() on the view.
 */
public interface RefreshListener {
    void onRefresh();
}
