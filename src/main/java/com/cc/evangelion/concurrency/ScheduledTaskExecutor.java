package com.cc.evangelion.concurrency;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One background thread, so jobs run one after the other in the order they fall due.
 */
public class ScheduledTaskExecutor implements ScheduledExecutor {

    public ScheduledThreadPoolExecutor mExecutor;

    public ScheduledTaskExecutor() {
        mExecutor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "cc-scheduled");
                // Does not keep the process (or a JVM host) alive.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public void execute(final Runnable job, long delayMillis) {
        mExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // A failing job must not end the thread's later jobs.
                try {
                    job.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }
}
