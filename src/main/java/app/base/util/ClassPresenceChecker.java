package app.base.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class ClassPresenceChecker {
    /** True when the manifest declares receiverClass as a receiver of this app. */
    public static boolean isDeclared(Context context, Class<?> receiverClass) {
        try {
            context.getPackageManager().getReceiverInfo(new ComponentName(context, receiverClass), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
