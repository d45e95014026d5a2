package com.cc.evangelion.activator.timing;

import android.content.Context;

import com.cc.evangelion.concurrency.ScheduledExecutor;

import java.util.ArrayList;
import java.util.List;

import support.TestApp;

/**
 * Test clock of the CC timing: TimingActivator's one-second jobs run when the test ticks, on the
 * test thread, instead of on the SDK's timer thread.
 */
public final class TickExecutor implements ScheduledExecutor {
    private final List<Runnable> due = new ArrayList<>();

    /** A fresh TimingActivator (one per process, as on a cold start) that runs on this clock. */
    public static TickExecutor install(Context context) {
        TickExecutor ticks = new TickExecutor();
        TimingActivator.instance = null;
        TimingActivator.getInstance(context).mExecutor = ticks;
        return ticks;
    }

    @Override
    public synchronized void execute(Runnable job, long delayMillis) {
        due.add(job); // every job is due one second later
    }

    /** n seconds pass: the jobs due run, then what they posted to the main looper. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            List<Runnable> now;
            synchronized (this) {
                now = new ArrayList<>(due);
                due.clear();
            }
            for (Runnable job : now) {
                job.run();
            }
            TestApp.runLooper(0);
        }
    }
}
