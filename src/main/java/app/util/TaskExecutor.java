package app.util;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main (UI) thread, in the order it was handed in. */
public class TaskExecutor {
    public static volatile TaskExecutor instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /** Returns false if the task is null or the main looper is quitting. */
    public boolean execute(Runnable task) {
        return task != null && handler.post(task);
    }

    /** Like execute, after delay milliseconds. */
    public boolean executeDelayed(Runnable task, long delay) {
        return task != null && handler.postDelayed(task, delay);
    }

    /** True when called on the main (UI) thread. */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
