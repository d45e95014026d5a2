package app.sdk.ads.core.biz.res;

/**
 * UI texts of the share progress dialog and of the download toasts (app.download.notify). Held
 * back in this code, so empty.
 */
public class DeviceInfo {
    public static String getLoadingMessage() {
        return "";
    }

    public static String getInstallPendingText() {
        return "";
    }

    public static String getCancelText() {
        return "";
    }

    /** Format with one %s, the app's label. */
    public static String getCancelFormat() {
        return "";
    }

    public static String getSuccessText() {
        return "";
    }

    public static String getErrorText() {
        return "";
    }

    public static String getDownloadErrorText() {
        return "";
    }

    public static String getStorageFullText() {
        return "";
    }

    public static String getNetworkErrorText() {
        return "";
    }
}
