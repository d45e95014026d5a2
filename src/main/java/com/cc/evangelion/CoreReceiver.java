package com.cc.evangelion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cc.evangelion.activator.timing.TimingActivatorCompat;

/**
 * Receives the one-second alarms of {@link TimingActivatorCompat} (ALARM_HOLD,
 * ALARM_ACTIVATION, ALARM_PAUSE) and hands each to its handler there.
 */
public class CoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // The activator keeps its task and callback in static fields. An alarm that outlived the
        // process (or came before any start) has nobody to report to.
        if (TimingActivatorCompat.callback == null || TimingActivatorCompat.context == null) {
            return;
        }
        // The task travels as a Parcelable in the "AppBundle" extra.
        intent.setExtrasClassLoader(Rei.class.getClassLoader());
        String action = intent.getAction();
        if (TimingActivatorCompat.ALARM_HOLD.equals(action)) {
            TimingActivatorCompat.onReceiveHoldAlarm(context, intent);
        } else if (TimingActivatorCompat.ALARM_ACTIVATION.equals(action)) {
            TimingActivatorCompat.onReceiveActivationAlarm(context, intent);
        } else if (TimingActivatorCompat.ALARM_PAUSE.equals(action)) {
            TimingActivatorCompat.onReceivePauseAlarm(context, intent);
        }
    }
}
