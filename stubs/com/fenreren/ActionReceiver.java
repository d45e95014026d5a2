/* Stand-in for the DevInit offer-wall SDK (not served by any registry): DevInitService's broadcast receiver; on
 * the download action it makes the offer in the extras a task and has the service download it. */
package com.fenreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver {
    private final DevInitService service;

    public ActionReceiver(DevInitService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(context.getPackageName() + "." + Actions.downloadAction).equals(intent.getAction())
                || intent.getExtras() == null) {
            return;
        }
        AppTask task = new AppTask();
        for (String key : intent.getExtras().keySet()) {
            task.setValue(key, intent.getStringExtra(key));
        }
        service.downloadApp(task);
    }
}
