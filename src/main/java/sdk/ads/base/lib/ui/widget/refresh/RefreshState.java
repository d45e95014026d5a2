package sdk.ads.base.lib.ui.widget.refresh;

/** States of a pull-to-refresh header. */
public enum RefreshState {
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING
}
