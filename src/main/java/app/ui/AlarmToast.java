/*
 * Shows a toast by way of a broadcast round trip. A receiver for a fixed action is registered on
 * the given context, then an alarm set for the current time sends that action, and the receiver
 * shows the text and unregisters itself.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

public class AlarmToast extends Toast {


    public static void showToast(Context context, String content) {
        scheduleToast(context, content);
    }

    public static void scheduleToast(Context context, final String content) {
        // Each call registers a new receiver, which is kept only until its first broadcast; if
        // several are waiting when one broadcast arrives, each shows its own text.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                try {
                    context.unregisterReceiver(this);
                } catch (Exception ignore) {}
            }
        }, new IntentFilter("com.app.pocketmoney.UI.AlarmToast.SHOW"));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(1, System.currentTimeMillis(), createAlarmIntent(context));
    }

    public static PendingIntent createAlarmIntent(Context context) {
        // The fixed request code and action give every call an equal PendingIntent, so a new alarm
        // replaces one that is still pending.
        int requestCode = 13987;
        return PendingIntent.getBroadcast(context, requestCode, new Intent("com.app.pocketmoney.UI.AlarmToast.SHOW"), 268435456 | PendingIntent.FLAG_IMMUTABLE);
    }

    protected AlarmToast() {
        super(null);
    }

}
