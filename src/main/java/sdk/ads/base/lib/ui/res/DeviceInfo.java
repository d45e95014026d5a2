package sdk.ads.base.lib.ui.res;

/**
 * Texts of the pull-to-refresh header. The library keeps its UI texts hidden, so these are blank
 * here.
 */
public class DeviceInfo {
    public static String pullToRefreshText() {
        return "";
    }

    public static String releaseToRefreshText() {
        return "";
    }

    public static String refreshingText() {
        return "";
    }
}
