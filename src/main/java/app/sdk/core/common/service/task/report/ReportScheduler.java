package app.sdk.core.common.service.task.report;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.params.Logger2;
import app.report.request.RequestBuilder;
import app.report.request.json.TaskResourceStore;
import app.sdk.core.common.base.download.net.http.HttpRequest;
import app.sdk.core.common.base.util.JsonUtil;
import app.sdk.core.common.service.model.task.TaskConfig;
import app.sdk.core.common.util.net.fetch.ResponseFetcher;
import app.sdk.core.feature.support.alarm.AlarmHelper;
import app.support.AsyncRunner;

/**
 * Queues actions taken on records (AdDispatcher) and sends them to the base URL of
 * ResponseFetcher: RequestBuilder.buildPostBody plus "reports":[{"sourceId","action","time"}].
 * A reply with "code" 0 clears what was sent; otherwise the queue is kept and, while AlarmHelper
 * is set up, tried again after RETRY_DELAY_MS, at most MAX_RETRIES times in a row.
 * The queue lives in memory only.
 */
public class ReportScheduler {
    public static final int ACTION_OPEN_LINK = 1;
    public static final int ACTION_LAUNCH = 2;
    public static final long RETRY_DELAY_MS = 60_000L;
    public static final int MAX_RETRIES = 3;

    public static final List<JSONObject> pending = new ArrayList<>();
    public static boolean sending;
    public static int retries;

    public static void add(int sourceId, int action) {
        try {
            JSONObject report = new JSONObject();
            report.put("sourceId", sourceId);
            report.put("action", action);
            report.put("time", System.currentTimeMillis() / 1000L);
            synchronized (ReportScheduler.class) {
                pending.add(report);
                retries = 0;
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /** Sends what is queued, in the background; does nothing when the queue is empty. */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        final List<JSONObject> batch;
        synchronized (ReportScheduler.class) {
            if (sending || pending.isEmpty()) {
                return;
            }
            sending = true;
            batch = new ArrayList<>(pending);
        }
        AsyncRunner.runInBackground(() -> {
            boolean sent = send(appContext, batch);
            boolean retry = false;
            synchronized (ReportScheduler.class) {
                sending = false;
                if (sent) {
                    pending.removeAll(batch);
                    retries = 0;
                } else if (retries < MAX_RETRIES) {
                    retries++;
                    retry = true;
                }
            }
            if (retry) {
                AlarmHelper.schedule(() -> start(appContext), RETRY_DELAY_MS);
            }
        });
    }

    public static boolean send(Context context, List<JSONObject> batch) {
        try {
            TaskConfig config = new TaskConfig();
            config.setPrimaryKey(TaskResourceStore.getPrimaryKey());
            config.setSecondaryKey(TaskResourceStore.getSecondaryKey());
            JSONObject body = new JSONObject(RequestBuilder.buildPostBody(context, config));
            body.put("reports", new JSONArray(batch));
            HttpRequest request = new HttpRequest();
            String text = ResponseFetcher.fetch(context, body.toString(), request);
            JSONObject root = JsonUtil.parseObject(text);
            return root != null && JsonUtil.getInt(root, "code", -1) == 0;
        } catch (Throwable e) {
            Logger2.logError(e);
            return false;
        }
    }
}
