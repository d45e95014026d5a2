package app.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.download.notify.CacheDownloadTask;
import app.download.notify.RecordFactory;
import app.download.task.TaskManager;

/**
 * Hears PACKAGE_ADDED (PackageReceiverRegistry registers it) and runs the post-install step
 * (CacheDownloadTask) of the download that installed the package, if one did.
 */
public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        String url = TaskManager.getInstance(context).findUrlByPackage(context, packageName,
                RecordFactory.getInstance());
        if (url != null) {
            new CacheDownloadTask(url).bindContext(context);
        }
    }
}
