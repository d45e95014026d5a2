/* Stand-in for the DevInit offer-wall SDK (not served by any registry): reports finished tasks to the offer
 * server, which can't be reached here: every report fails. */
package com.fenreren;

import android.content.Context;

public class TaskReporter {
    private static final TaskReporter INSTANCE = new TaskReporter();

    public static TaskReporter getInstance(Context context) {
        return INSTANCE;
    }

    public boolean report(AppTask task) {
        return false;
    }

    public boolean reportDeep(String taskId, String taskStep, String taskKey) {
        return false;
    }
}
