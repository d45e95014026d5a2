package app.sdk.ads.core.biz.res;

/** UI text of the share progress dialog. Held back in this code, so empty. */
public class DeviceInfo {
    public static String getLoadingMessage() {
        return "";
    }
}
