package app.support;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the calling thread, on a shared pool of daemon threads. */
public class AsyncRunner {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "async-runner");
        thread.setDaemon(true);
        return thread;
    });

    public static void runInBackground(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }
}
