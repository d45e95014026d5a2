/* Stand-in for the DevInit offer-wall SDK (not served by any registry): reports finished tasks to the offer
 * server, which can't be reached here: it keeps the reported tasks itself, refuses a task reported twice and,
 * as the offer server does, calls the app server's callback (DevInit.callbackUrl) with the user's task and
 * its points. */
package com.fenreren;

import android.content.Context;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskReporter {
    private static final TaskReporter INSTANCE = new TaskReporter();
    private final Set<String> reported = new HashSet<>();

    public static TaskReporter getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized boolean report(AppTask task) {
        if (!reported.add(task.getPackageName())) {
            return false;
        }
        credit(task.getPackageName(), "download", task.getNumber());
        return true;
    }

    public synchronized boolean reportDeep(String taskId, String taskStep, String taskKey) {
        if (!reported.add(taskId + "/" + taskStep)) {
            return false;
        }
        try {
            for (Map<String, Object> task : DevInit.offers("tasks")) {
                if (taskId.equals(task.get("task_id"))) {
                    credit(taskId, "sign", task.get("number"));
                }
            }
        } catch (Exception ignore) {
        }
        return true;
    }

    /** The offer server's callback: a plain (e=0) call of the app server's API. */
    private static void credit(String taskId, String kind, Object points) {
        if (DevInit.callbackUrl == null) {
            return;
        }
        try {
            JSONObject q = new JSONObject().put("oper", "dianjoy").put("userId", DevInit.userId)
                    .put("taskId", taskId).put("kind", kind).put("points", points);
            HttpURLConnection connection = (HttpURLConnection) new URL(DevInit.callbackUrl).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("e=0&q=" + URLEncoder.encode(q.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception ignore) {
        }
    }
}
