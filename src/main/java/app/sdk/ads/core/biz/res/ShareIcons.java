package app.sdk.ads.core.biz.res;

/** The share item's icon image. Held back in this code, so empty (no icon). */
public class ShareIcons {
    public static String getIcon() {
        return "";
    }
}
