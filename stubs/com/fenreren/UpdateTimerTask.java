/* Stand-in for the DevInit offer-wall SDK (not served by any registry): a DevInitService timer task (no-op here). */
package com.fenreren;

import java.util.TimerTask;

public class UpdateTimerTask extends TimerTask {
    public UpdateTimerTask(DevInitService service) {
    }

    @Override
    public void run() {
    }
}
