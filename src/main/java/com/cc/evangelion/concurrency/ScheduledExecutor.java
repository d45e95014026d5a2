package com.cc.evangelion.concurrency;

/**
 * Runs jobs after a delay.
 */
public interface ScheduledExecutor {

    /**
     * @param job         the job
     * @param delayMillis delay in milliseconds
     */
    void execute(Runnable job, long delayMillis);
}
