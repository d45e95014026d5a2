package com.cc.evangelion.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

public class PermissionUtil {

    /**
     * app op 24: system alert window
     */
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * Whether an app op is allowed for this app.
     *
     * @param op the op's number (AppOpsManager.OP_*, hidden in the SDK)
     * @return below KitKat there are no app ops and the install-time grant holds, so true; an op
     * that can't be read counts as not allowed
     */
    public static boolean checkOp(Context context, int op) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        if (op == OP_SYSTEM_ALERT_WINDOW && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The int-op form is not public API, hence the reflection.
            Object mode = ReflectUtil.invokeMethod(manager, "checkOpNoThrow",
                    new Class[]{int.class, int.class, String.class},
                    new Object[]{op, Process.myUid(), context.getPackageName()});
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
