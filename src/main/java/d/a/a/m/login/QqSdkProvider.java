/*
 * Builds a QQ SDK Tencent instance for the given context on each call, with a fixed app id.
 */
package d.a.a.m.login;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class QqSdkProvider {

    public static Tencent createTencent(Context context) {
        return Tencent.createInstance("", context);
    }

}
