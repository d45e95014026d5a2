/*
 * A CustomizedToast whose show goes through the alarm service. show registers a one-shot receiver
 * for a private action, then sets an alarm already due. The broadcast fires straight away, and the
 * receiver shows the toast and unregisters itself.
 */
package com.cc.evangelion.widget.toastie.toast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class AlarmToast extends CustomizedToast {
    public static final String ACTION_SHOW = "com.cc.evangelion.widget.toastie.toast.AlarmToast.Show";
    public AlarmManager mAlarmManager;

    public AlarmToast(Context context, String title, String content, int duration) {
        super(context, title, content, duration);
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static AlarmToast make(Context context, String title, String content, int duration) {
        return new AlarmToast(context, title, content, duration);
    }

    @Override
    public void show() {
        // The toast is shown from a broadcast fired by an alarm that is already due
        IntentFilter intentFilter = new IntentFilter(ACTION_SHOW);
        // The current time cast to int is the request code, so each call gets its own pending
        // intent; FLAG_CANCEL_CURRENT replaces any existing one with the same code.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, (int) System.currentTimeMillis(),
                new Intent(ACTION_SHOW), PendingIntent.FLAG_CANCEL_CURRENT);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs CustomizedToast.show, which cancels the last recorded toast and records
                // this one.
                AlarmToast.super.show();
                try {
                    context.unregisterReceiver(this);
                } catch (Exception e) {
                }
            }
        };

        // Registration comes before the alarm is set, so the receiver is in place when the
        // broadcast arrives.
        mContext.registerReceiver(broadcastReceiver, intentFilter);

        // A trigger time one millisecond in the past makes the alarm due at once.
        mAlarmManager.set(AlarmManager.RTC,
                System.currentTimeMillis() - 1,
                sender);
    }
}
