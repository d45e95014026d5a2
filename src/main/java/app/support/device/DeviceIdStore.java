package app.support.device;

import android.content.Context;

/** The WeChat app id the share API registers with. Held back in this code, so empty. */
public class DeviceIdStore {
    public static String getCachedName(Context context) {
        return "";
    }
}
