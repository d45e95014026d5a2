/*
 * IntentService that restarts an ad app download described by an Intent from createIntent. It
 * first cancels the notification whose id is in the extras, posting that to the main looper, then
 * passes URL, app name and package to AdDownloadManager with a DownloadInstaller for the event
 * URL. Work runs on the IntentService worker thread, one intent at a time. Unlike
 * NativeADView.downloadOrLaunchApp, it neither checks for an installed app nor records a pending
 * install.
 */
package com.app.pocketmoney.ads.download.core;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import app.ads.download.AdDownloadManager;
import app.ads.download.install.DownloadInstaller;

/**
 * 负责处理重新下载的服务，在Service中重新下载
 *
 */
public class DownloadRetryService extends IntentService {

    public DownloadRetryService() {
        // Names the worker thread that onHandleIntent runs on.
        super("retryDownloadThread");
    }

    /**
     * The extra keys written here must match those read in onHandleIntent. The notificationNotify
     * argument is stored under "notificationId", and -1 means no notification is cancelled.
     */
    public static Intent createIntent(Context context, String appName, String downloadUrl, String eventUrl, String packageName, int notificationNotify) {

        Intent intent = new Intent(context, DownloadRetryService.class);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("appName", appName);
        intent.putExtra("eventUrl", eventUrl);
        intent.putExtra("notificationId", notificationNotify);
        intent.putExtra("packageName", packageName);

        return intent;
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Falls back to -1 when the extra is absent, which skips the cancel step.
        final int notificationId = intent.getIntExtra("notificationId", -1);

        //在主线程中取消通知
        if (notificationId != -1) {
            // The cancel is only posted, so the download below starts without waiting for it to
            // run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            });
        }


        String appName = intent.getStringExtra("appName");
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String eventUrl = intent.getStringExtra("eventUrl");
        String packageName = intent.getStringExtra("packageName");

        AdDownloadManager.getInstance(this).download(downloadUrl, appName, packageName, new DownloadInstaller(eventUrl));
    }
}
