/*
 * Starts a blank activity that closes itself at once, on a repeating timer. An intent with the
 * action com.app.miui.start schedules the first launch after 30 seconds, and each launch then
 * schedules the next after 60 seconds. An intent with com.app.miui.stop, or onDestroy, cancels the
 * pending run. Launches stop after the eleventh.
 */
package com.app.pocketmoney.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import app.net.params.Logger2;

/**
 * 定时启动空Activity
 */
public class MiuiService extends Service {

    /**
     * Reset to 0 by both start and stop, so each start allows a new run of launches.
     */
    public int launchCount = 0;

    public Handler handler = new Handler();
    public Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // The count goes from 0 to 10 while launching, so there are 11 launches in total
            // before this returns without rescheduling.
            if (launchCount > 10) {
                return;
            }

            Intent intent = new Intent(getApplicationContext(), EmptyActivity.class);
            // NEW_DOCUMENT together with MULTIPLE_TASK gives each launch its own task, and
            // NEW_TASK is needed because the launch comes from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                    | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
            getApplicationContext().startActivity(intent);

            launchCount++;
            handler.postDelayed(this, 60000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(launchRunnable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals("com.app.miui.start")) {
                // Any pending run is removed first, so repeated start intents never leave two
                // chains running.
                handler.removeCallbacks(launchRunnable);
                handler.postDelayed(launchRunnable, 30000);
                launchCount = 0;
            } else if (intent.getAction().equals("com.app.miui.stop")) {
                handler.removeCallbacks(launchRunnable);
                launchCount = 0;
            }
        }
        super.onStartCommand(intent, flags, startId);
        // Redelivery replays the last start or stop intent if the process is killed, which
        // restores the schedule.
        return Service.START_REDELIVER_INTENT;
    }

    public static class EmptyActivity extends Activity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Logger2.logInfo("pocket", "emptyactivity");
            // From API 21, finishAndRemoveTask also removes the task the launch created; older
            // versions only finish the activity.
            if (Build.VERSION.SDK_INT >= 21) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

}
