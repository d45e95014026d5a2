/*
 * Counts, one tick per second, how long a task's package stays in the foreground, using
 * self-rescheduling AlarmManager broadcasts to CoreReceiver. start stores the context, callback
 * and task in static fields and arms a hold countdown of 600 ticks and an activation countdown of
 * the task's duration. The onReceive methods read each broadcast's remaining time and task,
 * decrement it and reschedule. When the task leaves the top, activation hands its remaining count
 * to a 20-tick pause countdown, which resumes activation if the task returns or reports a break if
 * it runs out. Stopping only clears the static flags, and each handler returns early on them,
 * which ends its loop.
 */
package com.cc.evangelion.activator.timing;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cc.evangelion.CoreReceiver;
import com.cc.evangelion.Rei;
import com.cc.evangelion.activator.monitor.MonitorFactory;
import com.cc.evangelion.common.Log;
import com.cc.evangelion.widget.toastie.Toastie;

/**
 * Activator based on AlarmManager.
 */

public class TimingActivatorCompat {

  /**
   * Lifecycle events raised from the handlers; start sets the static callback, so the other entry
   * points need start to have run first.
   */
  public interface Callback {
    void onExpired(Rei task);

    void onBreak(Rei task);

    void onFinish(Rei task);

    void onStart(Rei task);

    void onPaused(Rei task);

    void onResume(Rei task);
  }

  public static final String TAG = "Activation";

  /**
   * These are tick counts, not milliseconds: each reschedule fires 1000 ms later, so the hold
   * window is about ten minutes and a pause is tolerated for about twenty seconds.
   */
  public static final int DURATION_HOLD = 600;
  public static final int DURATION_PAUSE = 20;

  public static Context context;
  public static Callback callback;

  /**
   * Shared loop state: isOutOfDate makes activation and pause ticks expire, isHolding gates the
   * hold loop, isActivating gates the activation and pause loops and tells start whether a task is
   * already running, and preTask is the task start last accepted.
   */
  public static boolean isOutOfDate;
  public static boolean isHolding;
  public static boolean isActivating;
  public static boolean needTimer;
  public static Rei preTask;

  /**
   * Distinct request codes keep the three PendingIntents apart; with FLAG_UPDATE_CURRENT each
   * reschedule reuses the same one with new extras, so AlarmManager.set replaces the pending alarm
   * of that kind instead of adding another.
   */
  public static final int REQUEST_CODE_HOLD = 8876;
  public static final int REQUEST_CODE_ACTIVATION = 8877;
  public static final int REQUEST_CODE_PAUSE = 8878;

  public static final String ALARM_HOLD = "com.cc.evangelion.ALARM_HOLD";
  public static final String ALARM_ACTIVATION = "com.cc.evangelion.ALARM_ACTIVATION";
  public static final String ALARM_PAUSE = "com.cc.evangelion.ALARM_PAUSE";

  public static PendingIntent holdPendingIntent;
  public static PendingIntent activaPendingIntent;
  public static PendingIntent pausePendingIntent;

  public static AlarmManager alarmManager;

  public static String activationNotice;

  /**
   * isActivating must be set before the first alarm fires, because onReceiveActivationAlarm drops
   * ticks while it is false.
   */
  public static void startActivationAlarm(Context context, Rei task) {
    Log.d(TAG, "startActivationAlarm: ");
    isActivating = true;
    callback.onStart(task);
    if (needTimer) {
      Toastie.showTimer(context, task.getDuration());
    }
    setActivationAlarm(context, task, task.getDuration());
  }

  /**
   * Carries the unfinished activation count into the pause broadcast so it can resume from the
   * same point; no activation alarm is scheduled while paused.
   */
  public static void startPauseAlarm(Context context, int remainingTime, Rei task) {
    callback.onPaused(task);
    setPauseAlarm(context, DURATION_PAUSE, remainingTime, task);
  }

  /**
   * A break (pause ran out) keeps the hold loop alive, so onReceiveHoldAlarm can start a fresh
   * activation with the full duration if the task comes back; an expiry also ends the hold loop
   * and marks everything out of date.
   */
  public static void stopAlarms(boolean isBreak, Rei task) {
    if (!isBreak) {
      stopHoldAlarm();
      callback.onExpired(task);
    } else {
      callback.onBreak(task);
    }
    if (needTimer) {
      Toastie.hideTimer();
    }
    stopActivationAlarm();
    stopPauseAlarm(false, null);
  }

  /**
   * Cancels pending broadcasts directly; alarmManager must already be set, which start ensures
   * before calling this.
   */
  public static void stopAllAlarms() {
    // Alarms that were never scheduled have no PendingIntent to cancel
    if (holdPendingIntent != null) {
      alarmManager.cancel(holdPendingIntent);
    }
    if (activaPendingIntent != null) {
      alarmManager.cancel(activaPendingIntent);
    }
    if (pausePendingIntent != null) {
      alarmManager.cancel(pausePendingIntent);
    }
  }

  /**
   * Reads the count saved by setPauseAlarm; if it is missing, the default 0 makes the next
   * activation tick report onFinish. Uses the static context stored by start.
   */
  public static void continueActivationAlarm(Intent intent) {
    Bundle bundle = intent.getBundleExtra("AppBundle");
    Rei task = bundle.getParcelable("App");
    callback.onResume(task);
    setActivationAlarm(context, task, intent.getIntExtra("ActivationRemainingTime", 0));
  }

  public static void stopHoldAlarm() {
    isOutOfDate = true;
    isHolding = false;
  }

  public static void stopActivationAlarm() {
    isActivating = false;
  }

  public static void stopPauseAlarm(boolean continueActivation, @Nullable Intent intent) {
    if (continueActivation && intent != null) {
      continueActivationAlarm(intent);
    }
  }

  /**
   * Each setter builds the same broadcast layout (action, RemainingTime, the task in AppBundle
   * under App) and fires it once after one second with RTC, which does not wake a sleeping device,
   * so ticks wait until it wakes.
   */
  public static void setHoldAlarm(Context context, int remainingTime, Rei task) {
    Bundle bundleTemp = new Bundle();
    bundleTemp.putParcelable("App", task);
    Intent intentTemp = new Intent(context, CoreReceiver.class);
    intentTemp.setAction(ALARM_HOLD);
    intentTemp.putExtra("RemainingTime", remainingTime);
    intentTemp.putExtra("AppBundle", bundleTemp);
    holdPendingIntent =
        PendingIntent.getBroadcast(context, REQUEST_CODE_HOLD, intentTemp,
            PendingIntent.FLAG_UPDATE_CURRENT);
    if (alarmManager == null) {
      alarmManager = getAlarmManager(context);
    }
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, holdPendingIntent);
    Log.d(TAG, "setHoldAlarm: " + remainingTime);
  }

  public static void setActivationAlarm(Context context, Rei task, int remainingTime) {
    Bundle bundle1 = new Bundle();
    bundle1.putParcelable("App", task);
    Intent intent1 = new Intent(context, CoreReceiver.class);
    intent1.setAction(ALARM_ACTIVATION);
    intent1.putExtra("RemainingTime", remainingTime);
    intent1.putExtra("AppBundle", bundle1);
    activaPendingIntent =
        PendingIntent.getBroadcast(context, REQUEST_CODE_ACTIVATION, intent1,
            PendingIntent.FLAG_UPDATE_CURRENT);
    if (alarmManager == null) {
      alarmManager = getAlarmManager(context);
    }
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
        activaPendingIntent);
    Log.d(TAG, "setActivationAlarm: " + remainingTime);
  }

  /**
   * activationRemainingTime rides through every pause tick unchanged so continueActivationAlarm
   * can restore it.
   */
  public static void setPauseAlarm(Context context, int remainingTime,
      int activationRemainingTime, Rei task) {
    Bundle bundleTemp = new Bundle();
    bundleTemp.putParcelable("App", task);
    Intent intentTemp = new Intent(context, CoreReceiver.class);
    intentTemp.setAction(ALARM_PAUSE);
    intentTemp.putExtra("RemainingTime", remainingTime);
    intentTemp.putExtra("ActivationRemainingTime", activationRemainingTime);
    intentTemp.putExtra("AppBundle", bundleTemp);
    pausePendingIntent =
        PendingIntent.getBroadcast(context, REQUEST_CODE_PAUSE, intentTemp,
            PendingIntent.FLAG_UPDATE_CURRENT);
    if (alarmManager == null) {
      alarmManager = getAlarmManager(context);
    }
    alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
        pausePendingIntent);
    Log.d(TAG, "setPauseAlarm: " + remainingTime + "  " + activationRemainingTime);
  }

  /**
   * While a task is running, a request for the same package is ignored and the count continues; a
   * different package cancels the pending broadcasts, reports onExpired for the old task and
   * starts the new one from the full durations.
   */
  public static void start(Context context, Rei task, Callback api, boolean useOverlay) {
    TimingActivatorCompat.context = context;
    TimingActivatorCompat.callback = api;
    needTimer = useOverlay;
    if (!isActivating) {
      TimingActivatorCompat.preTask = task;
    } else {
      if (!preTask.getPackageName().equals(task.getPackageName())) {
        if (alarmManager == null) {
          alarmManager = getAlarmManager(context);
        }
        stopAllAlarms();
        stopAlarms(false, preTask);
        TimingActivatorCompat.preTask = task;
      } else {
        return;  //if the alarmTask is there, do nothing.
      }
    }
    initAlarmManager(context);
    startAlarm(context, task);
  }

  /**
   * Hold must start first because it resets isOutOfDate, which activation and pause ticks treat as
   * expiry.
   */
  public static void startAlarm(Context context, Rei task) {
    startHoldAlarm(context, task);
    startActivationAlarm(context, task);
  }

  public static void startHoldAlarm(Context context, Rei task) {
    isOutOfDate = false;
    isHolding = true;
    setHoldAlarm(context, DURATION_HOLD, task);
  }

  public static AlarmManager getAlarmManager(Context context) {
    return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
  }

  public static void initAlarmManager(Context context) {
    if (alarmManager == null) {
      alarmManager = getAlarmManager(context);
    }
  }

  /**
   * Every handler treats a locked screen as expiry.
   */
  public static boolean isScreenLocked(Context context) {
    return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).
        inKeyguardRestrictedInputMode();
  }

  //触发激活广播的判断条件有三个：activate 的activity，locked，下个数据包
  public static void onReceiveActivationAlarm(Context context, Intent intent) {
    // Activation tick: with the task on top it counts down, otherwise it switches to the pause
    // loop. A duration of 3 gives ticks carrying 3, 2 and 1 that each decrement and reschedule,
    // then a tick carrying 0 that reports onFinish, so about four seconds of foreground time.
    if (!isActivating) {
      return;
    }
    int remainingTime = intent.getIntExtra("RemainingTime", 0);
    Log.d(TAG, "onReceiveActivationAlarm");
    Log.d("RemainingTime", "time" + remainingTime);
    Bundle bundle1 = intent.getBundleExtra("AppBundle");
    Rei task1 = bundle1.getParcelable("App");
    // A missing task is treated as expiry, so onExpired then receives null.
    if (isScreenLocked(context) || isOutOfDate || task1 == null) {
      stopAlarms(false, task1);
      return;
    }
    if (remainingTime > 0) {
      String topApplication = MonitorFactory.getMonitorByType(context, task1.getType())
          .getTopPackage(context);//排除虚假激活的情况,这里有空对象风险
      // This is an exact match, like the hold and pause checks, so only the task's own package
      // keeps the count running.
      if (topApplication.equals(task1.getPackageName())) {
        remainingTime--;
        setActivationAlarm(context, task1, remainingTime);
        if (needTimer) {
          Toastie.updateTimer(context, remainingTime);
        }
      } else {
        startPauseAlarm(context, remainingTime, task1);
      }
    } else {
      // Finishing clears isHolding so the hold loop stops at its next tick without reporting
      // onExpired; isOutOfDate stays false.
      isHolding = false;
      isActivating = false;
      callback.onFinish(task1);
      if (needTimer) {
        Toastie.hideTimer();
      }
    }
  }

  //触发等待广播的判断条件有三个：activate的activity，locked，旧数据包
  public static void onReceiveHoldAlarm(Context context, Intent intent) {
    // Hold tick: counts down on every tick whatever is on top, and while no activation runs it
    // starts one once the task's package is on top, which is how a broken-off task restarts. Zero
    // or a locked screen reports onExpired and also ends any running activation, so a 700-tick
    // duration started with the 600-tick hold can never finish.
    if (!isHolding) {
      return;
    }
    int remainingTime = intent.getIntExtra("RemainingTime", 0);
    Log.d(TAG, "onReceiveHoldAlarm");
    Bundle bundle = intent.getBundleExtra("AppBundle");
    Rei task = bundle.getParcelable("App");
    if (remainingTime > 0 && !isScreenLocked(context)) {
      if (!isActivating) {
        // Without a task the package check cannot run, so the loop only keeps counting.
        if (task == null) {
          remainingTime--;
          setHoldAlarm(context, remainingTime, task);
          return;
        }
        if (MonitorFactory.getMonitorByType(context, task.getType()).getTopPackage(context)
            .equals(task.getPackageName())) {
          startActivationAlarm(context, task);
          remainingTime--;
          setHoldAlarm(context, remainingTime, task);
        } else {
          remainingTime--;
          setHoldAlarm(context, remainingTime, task);
        }
      } else {
        remainingTime--;
        setHoldAlarm(context, remainingTime, task);
      }
    } else {
      stopAlarms(false, task);
    }
  }

  //触发暂停广播的判断条件有三个：activate的acitvity, 非locked，应用存在有可能退出机制
  public static void onReceivePauseAlarm(Context context, Intent intent) {
    // Pause tick: resumes activation with the saved count when the task is back on top, otherwise
    // counts down from 20 and reports onBreak through stopAlarms(true) at zero; isActivating stays
    // true meanwhile, so start still treats the task as running.
    if (!isActivating) {
      return;
    }
    int remainingTime = intent.getIntExtra("RemainingTime", 0);
    int activationRemainingTime = intent.getIntExtra("ActivationRemainingTime", 0);
    Log.d(TAG, "onReceivePauseAlarm");
    Bundle bundle = intent.getBundleExtra("AppBundle");
    Rei task = bundle.getParcelable("App");
    if (isOutOfDate || isScreenLocked(context) || task == null) {
      stopAlarms(false, task);
    } else {
      String topApplication = MonitorFactory.getMonitorByType(context, task.getType())
          .getTopPackage(context);
      if (topApplication.equals(task.getPackageName())) {
        stopPauseAlarm(true, intent);  //恢复激活(短时间的暂停不响应:比如是点击返回键或者其他)
      } else {
        if (remainingTime > 0) {
          remainingTime--;
          setPauseAlarm(context, remainingTime, activationRemainingTime, task);
        } else {
          stopAlarms(true, task);
        }
      }
    }
  }
}
