/* Stand-in for the DevInit offer-wall SDK (not served by any registry): follows an opened app for its task
 * (no-op here). */
package com.fenreren;

import android.content.Context;

public class TaskRunnable implements Runnable {
    public TaskRunnable(DevInitService service, AppTask task, Context context) {
    }

    @Override
    public void run() {
    }
}
