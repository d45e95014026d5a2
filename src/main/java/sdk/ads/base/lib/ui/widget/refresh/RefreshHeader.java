package sdk.ads.base.lib.ui.widget.refresh;

/** A header view that follows the pull-to-refresh state. */
public interface RefreshHeader {
    void setState(RefreshState state);

    RefreshState getState();

    RefreshState getPreState();
}
