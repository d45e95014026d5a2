package app.sdk.core.feature.support.alarm;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Delayed work for the SDK (report retries), on one daemon thread. Usable once init ran. */
public class AlarmHelper {
    public static Context appContext;
    public static ScheduledExecutorService scheduler;

    public static synchronized void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "alarm-helper");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    /** Runs task after delayMs; false when init has not run. */
    public static synchronized boolean schedule(Runnable task, long delayMs) {
        if (scheduler == null || task == null) {
            return false;
        }
        scheduler.schedule(task, delayMs, TimeUnit.MILLISECONDS);
        return true;
    }
}
