package lib.kit.utils.network;

import android.content.Context;

import com.cc.evangelion.util.DeviceInfoUtils;

/**
 * The active network as a name: "WIFI", the mobile subtype name (e.g. "LTE"), or "NO_CONNECTION".
 */
public class NetworkUtils2 {

    public static String getNetworkType(Context context) {
        return DeviceInfoUtils.getOsNetworkType(context);
    }
}
