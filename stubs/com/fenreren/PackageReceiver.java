/* Stand-in for the DevInit offer-wall SDK (not served by any registry): DevInitService's package receiver; when
 * a downloaded task's package is added, the service handles (reports) the task. */
package com.fenreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    private final DevInitService service;

    public PackageReceiver(DevInitService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) || intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        for (Object o : DevInitService.getDownedAppList(service)) {
            if (((AppTask) o).getPackageName().equals(packageName)) {
                DevInitService.callHandleTask(service, (AppTask) o, context);
            }
        }
    }
}
