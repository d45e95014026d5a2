/*
 * Runs a timed task whose package must stay in the foreground for task.getDuration() ticks, one
 * tick per run of a self-rescheduling job. An activation job counts the duration. A hold job caps
 * the attempt at DURATION_HOLD ticks and expires it on a locked screen, and a pause job gives
 * DURATION_PAUSE ticks to return. mState is shared by all jobs: 0 stopped, 1 running, 2 paused, 3
 * broken, with 4 finished and 5 expired falling straight back to 0. Callbacks go through a
 * main-looper handler, and jobs end once preTask moves to another package.
 */
package com.cc.evangelion.activator.timing;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.PowerManager;

import com.cc.evangelion.Rei;
import com.cc.evangelion.activator.AbstractActivator;
import com.cc.evangelion.activator.IActivationProcess;
import com.cc.evangelion.activator.monitor.MonitorFactory;
import com.cc.evangelion.common.Log;
import com.cc.evangelion.concurrency.ScheduledExecutor;
import com.cc.evangelion.concurrency.ScheduledTaskExecutor;
import com.cc.evangelion.widget.toastie.Toastie;

public class TimingActivator extends AbstractActivator<ITimingProcess> {
    public static final String TAG = "TimingActivator";
    /**
     * Hold cap in ticks for one attempt, counting paused and broken time as well.
     */
    public static final int DURATION_HOLD = 600;
    /**
     * Ticks a paused task may stay away from its package before it breaks.
     */
    public static final int DURATION_PAUSE = 20;
    /**
     * Static, so openTimer or closeTimer on any instance turns the Toastie countdown on or off for
     * all instances.
     */
    public static boolean mNeedTimer = false;

    public Rei preTask;
    public ITimingProcess preProcess;
    public Context mContext;
    public int mState;
    public ScheduledExecutor mExecutor;
    /**
     * Created once on the main looper, so process callbacks run on the main thread whatever thread
     * a job runs on.
     */
    public static Handler internalHandler;

    public static volatile TimingActivator instance;

    public static TimingActivator getInstance(Context context) {
        if (instance == null) {
            synchronized (TimingActivator.class) {
                if (instance == null) {
                    instance = new TimingActivator(context);
                }
            }
        }
        return instance;
    }

    public TimingActivator(Context context) {
        mContext = context;
        mExecutor = new ScheduledTaskExecutor();
        validateHandler(context);
        _stop();
    }

    public static boolean isInTargetPackage(Context context, int type, String targetPackage) {
        String current = currentPackage(context, type);
        // The match is exact, and a null foreground package counts as outside.
        return current != null && current.equals(targetPackage);
    }

    /**
     * True only when the keyguard is up and the screen is also off; a locked screen that is still
     * on returns false.
     */
    public static boolean isScreenLocked(Context context) {
        boolean isLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        if (isLocked) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return !pm.isScreenOn();
        }
        return isLocked;
    }

    private void validateHandler(Context context) {
        if (internalHandler == null) {
            internalHandler = new Handler(context.getMainLooper());
        }
    }

    private void moveToState(int state) {
        Log.d(TAG, "move to state : " + state);
        mState = state;
    }

    private void _stop() {
        moveToState(0);
        if (mNeedTimer) {
            Toastie.hideTimer();
        }
    }

    /**
     * State 5 is only passed through: _stop drops to 0 right away, which makes every job return on
     * its next mState check.
     */
    private void _expire(Context context, Rei task, ITimingProcess<Rei> process) {
        moveToState(5);
        internalHandler.post(() -> process.onExpire(context, task));
        _stop();
    }

    private void _finish(Context context, Rei task, ITimingProcess<Rei> process) {
        moveToState(4);
        internalHandler.post(() -> process.onFinish(context, task));
        _stop();
    }

    /**
     * Unlike finish or expire, breaking stays in state 3 and keeps the hold job alive, so the task
     * can still restart if the package comes back.
     */
    private void _break(Context context, Rei task, ITimingProcess<Rei> process) {
        moveToState(3);
        Toastie.hideTimer();
        internalHandler.post(() -> process.onBreak(context, task));
    }

    /**
     * Starts a fresh activation job with the full duration but no new hold job, so the old hold
     * countdown keeps capping the attempt.
     */
    private void _restart(Context context, Rei task, IActivationProcess process) {
        internalHandler.post(() -> process.onStart(context, task));
        if (mNeedTimer) {
            Toastie.updateTimer(context, task.getDuration());
        }
        startActivationSchedule(context, task, (ITimingProcess<Rei>) process);
        moveToState(1);
    }

    /**
     * Only this path schedules a hold job; mState becomes 1 last, after both jobs are handed to
     * the executor.
     */
    private void _start(Context context, Rei task, IActivationProcess process) {
        internalHandler.post(() -> process.onStart(context, task));
        if (mNeedTimer) {
            Toastie.updateTimer(context, task.getDuration());
        }
        startHoldSchedule(context, task, (ITimingProcess<Rei>) process);
        startActivationSchedule(context, task, (ITimingProcess<Rei>) process);
        moveToState(1);
    }

    /**
     * Reschedules the paused activation job itself, so its remaining freeTime carries over instead
     * of starting again.
     */
    private void _resume(Context context, Rei task, Runnable activationWorker, ITimingProcess<Rei> process) {
        internalHandler.post(() -> process.onResume(context, task));
        moveToState(1);
        continueActivatedSchedule(activationWorker);
    }

    private void _pause(Context context, Rei task, Runnable activationWorked, ITimingProcess<Rei> process) {
        moveToState(2);
        internalHandler.post(() -> process.onPaused(context, task));
        startPauseSchedule(context, task, activationWorked, process);
    }

    private void schedule(Runnable job) {
        mExecutor.execute(job, 1000L);
    }

    private void continueActivatedSchedule(Runnable restartSchedule) {
        schedule(restartSchedule);
    }

    private void startActivationSchedule(Context context, Rei task, ITimingProcess<Rei> process) {
        schedule(new Job(task.getDuration(), task.getPackageName()) {
            @Override
            public void run() {
                if (!targetPackage.equals(preTask.getPackageName())) {
                    freeTime = 0;
                    return;
                }
                if (mState < 1) {
                    return;
                }
                Log.d(TAG, "ActivateAlarm" + freeTime);
                boolean isAttached = false;
                if (isInTargetPackage(context,task.getType(), targetPackage)) {
                    isAttached = true;
                    changeCount = 0;
                } else changeCount++;
                // With duration 2 while attached, runs see freeTime 2, 1 and then 0, and finish on
                // that third run, since the zero check comes before the decrement. An off-package
                // run keeps freeTime, and three of them in a row pause the task instead.
                if (changeCount >= 3) _pause(context, task, this, process);
                else if (freeTime <= 0) {
                    _finish(context, task, process);
                } else {
                    if (isAttached) {
                        freeTime--;
                        if (mNeedTimer) {
                            Toastie.updateTimer(context, freeTime);
                        }
                    }
                    schedule(this);
                }
            }
        });
    }

    private void startHoldSchedule(Context context, Rei task, ITimingProcess<Rei> process) {
        schedule(new Job(DURATION_HOLD, task.getPackageName()) {
            @Override
            public void run() {
                // Unlike the other jobs, this one also checks task identity, so even a new task
                // for the same package ends it.
                if (task != preTask || !targetPackage.equals(preTask.getPackageName())) {
                    freeTime = 0;
                    return;
                }
                if (mState >= 1 && isScreenLocked(context)) {
                    _expire(context, task, process);
                }
                if (mState < 1) {
                    return;
                }
                Log.d(TAG, "HoldAlarm" + freeTime);
                if (freeTime > 0) {
                    freeTime--;
                    schedule(this);
                    // In state 3 the task restarts as soon as its package is back in the
                    // foreground; the hold job has already rescheduled itself above, so the cap
                    // keeps running.
                    if (mState == 3 && isInTargetPackage(context, task.getType(), task.getPackageName()))
                        _restart(context, task, process);
                } else {
                    _expire(context, task, process);
                }
            }
        });
    }

    private void startPauseSchedule(Context context, Rei task, Runnable activationWorker, ITimingProcess<Rei> process) {
        schedule(new Job(DURATION_PAUSE, task.getPackageName()) {
            @Override
            public void run() {
                if (!targetPackage.equals(preTask.getPackageName())) {
                    freeTime = 0;
                    return;
                }
                if (mState < 1) return;
                Log.d(TAG, "PauseAlarm" + freeTime);
                // Being away for all 20 ticks breaks the task on the 21st run; being back in the
                // package on any of the first 20 runs resumes it at once.
                if (freeTime > 0) {
                    if (isInTargetPackage(context,task.getType(), targetPackage))
                        _resume(context, task, activationWorker, process);
                    else {
                        freeTime--;
                        schedule(this);
                    }
                } else {
                    _break(context, task, process);
                }
            }
        });
    }

    public void openTimer() {
        mNeedTimer = true;
    }

    public void closeTimer() {
        mNeedTimer = false;
    }

    /**
     * With nothing running, the new task is simply recorded. Otherwise a task for the same package
     * is dropped, and one for another package replaces the running task before _start schedules
     * fresh hold and activation jobs.
     */
    @Override
    public void activate(Rei task, ITimingProcess process) {
        if (mContext == null) {
            return;
        }
        if (task == null) {
            return;
        }
        if (process == null) {
            return;
        }
        if (mState == 0) {
            preTask = task;
            preProcess = process;
        } else {
            // A task for the package already running is ignored
            if (preTask.getPackageName().equals(task.getPackageName())) {
                return;
            }
            // The running task is expired through its own process before the switch. Once
            // preTask changes, its jobs stop on the package check.
            _expire(mContext, preTask, preProcess);
            preTask = task;
            preProcess = process;
        }
        _start(mContext, task, process);
    }

    /**
     * The int type, taken from the task, picks the monitor that reports the foreground package.
     */
    public static String currentPackage(Context context, int type) {
        return MonitorFactory.getMonitorByType(context, type).getTopPackage(context);
    }
}
