/*
 * Lazily creates and caches one IWXAPI for the process and registers it with the app id on first
 * use; getApi is synchronized, but initApi called on its own is not.
 */
package d.a.a.m.login;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiHolder {

    public static IWXAPI api;

    public static synchronized IWXAPI getApi(Context context) {
        if (api == null) {
            initApi(context);
        }
        return api;
    }

    public static void initApi(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "", true);
            api.registerApp("");
        }
    }

}
