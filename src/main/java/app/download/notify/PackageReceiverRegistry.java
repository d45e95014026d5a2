/*
 * Registers a single PackageReceiver for package-added broadcasts on the application context, once
 * per process, and skips this when ClassPresenceChecker reports the receiver class as declared.
 */
package app.download.notify;

import app.base.util.ClassPresenceChecker;
import app.components.PackageReceiver;

import android.content.Context;
import android.content.IntentFilter;

public class PackageReceiverRegistry {

    public static PackageReceiver packageReceiver;

    /**
     * Being synchronized, together with the static field check, keeps two concurrent callers from
     * both registering.
     */
    public static synchronized void register(Context context) {
        if (context == null) return;
        try {
            Context appContext = context.getApplicationContext();
            if (appContext == null) return;
            if (ClassPresenceChecker.isDeclared(appContext, PackageReceiver.class)) return;
            if (null != packageReceiver) {
                return;
            }
            PackageReceiver receiver = new PackageReceiver();
            //单列监听package的安装
            IntentFilter packageFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            // PACKAGE_ADDED broadcasts carry a package: data URI, so without this scheme the
            // filter would match none of them.
            packageFilter.addDataScheme("package");
            appContext.registerReceiver(receiver, packageFilter);
            // The field is set only after registerReceiver returns, so a failed registration
            // leaves it null and a later call tries again.
            packageReceiver = receiver;
        } catch (Throwable t) {
        }
    }

}
