/* Stand-in for the DevInit offer-wall SDK (not served by any registry): reports finished tasks to the offer
 * server, which can't be reached here: it keeps the reported tasks itself and refuses a task reported twice. */
package com.fenreren;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class TaskReporter {
    private static final TaskReporter INSTANCE = new TaskReporter();
    private final Set<String> reported = new HashSet<>();

    public static TaskReporter getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized boolean report(AppTask task) {
        return reported.add(task.getPackageName());
    }

    public synchronized boolean reportDeep(String taskId, String taskStep, String taskKey) {
        return reported.add(taskId + "/" + taskStep);
    }
}
