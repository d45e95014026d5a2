/* Stand-in for the DevInit offer-wall SDK (not served by any registry): a DevInitService progress timer (no-op here). */
package com.fenreren;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {
    public ProgressTimerTask(DevInitService service, AppTask task) {
    }

    @Override
    public void run() {
        cancel();
    }
}
