/*
 * Downloads one APK named by start-intent extras, shows progress as a notification, and opens the
 * system installer when the file arrives. onStartCommand stores the extras and start id, posts an
 * initial notification and calls startDownload. The HttpRequester callbacks then update that
 * notification. On failure the notification re-runs the same start intent when tapped; on success
 * it opens the installer. Every notification uses id 0, so each one replaces the last.
 */
package com.app.pocketmoney.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import app.core.StoragePaths;
import d.a.a.net.HttpRequester;
import app.download.FileCallback;

import java.io.File;

/**
 * 下载服务
 */
public class DownloaderService extends Service {
    /** Android 12 (S) and later require a mutability flag on every PendingIntent. */
    public static final int PENDING_INTENT_FLAGS = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : 0;

    public Notification notification;
    public String downloadUrl;
    public String appName;
    public String appPackageName;
    public PendingIntent contentIntent;
    public NotificationManager notificationManager;
    public int startId;
    public Intent startIntent;
    /**
     * The last percentage shown; reset to 0 on each start and used to skip updates that differ by
     * small amounts.
     */
    public Integer lastProgress;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            readExtras(extras);

            lastProgress = 0;
            this.startId = startId;
            this.startIntent = intent;
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PENDING_INTENT_FLAGS);

            Notification.Builder builder = new Notification.Builder(this).
                    setContentTitle(appName).
                    setContentText("0%").
                    setContentIntent(contentIntent).
                    setTicker(getString(R.string.common_downloading)).
                    setSmallIcon(R.mipmap.ic_launcher);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(0, notification);

            startDownload(); // service stop itself when finish download result
        }
        // START_REDELIVER_INTENT makes the system resend the last intent if the process is killed
        // before stopSelf, which starts the download again.
        return Service.START_REDELIVER_INTENT;
    }

    public final void startDownload() {
        // Copies of this request's values, so later callbacks still use them even if a newer
        // onStartCommand overwrites the fields.
        final int downloadStartId = startId;
        final String downloadAppName = appName;
        final Intent downloadStartIntent = startIntent;
        // File.getName keeps only the last path segment, so the package name cannot place the file
        // outside the download directory.
        HttpRequester.get(DownloaderService.this, downloadUrl, new FileCallback(getDownloadDir().getAbsolutePath(), new File(appPackageName + ".apk").getName()) {

            @Override
            public void onProgress(float progress, long total) {
                Integer percent = (int) (progress * 100);
                // The notification updates only when the percentage rises by more than 2 points.
                // For example, from 0 a value of 2 is skipped, 3 is shown, and the next update
                // comes at 6 or above.
                if (percent - lastProgress > 2) {
                    showNotification(getString(R.string.common_downloading) + " " + downloadAppName,
                            getString(R.string.common_downloaded) + percent.toString() + getString(R.string.common_ratio),
                            contentIntent);
                    lastProgress = percent;
                }
            }

            @Override
            public void onSuccess(String url, File file, int statusCode) {
                if (file == null) {
                    // A service PendingIntent on the original start intent, so tapping the failure
                    // notification starts the download again.
                    contentIntent = PendingIntent.getService(DownloaderService.this, 0, downloadStartIntent, PENDING_INTENT_FLAGS);
                    showNotificationWithDefaults(downloadAppName + " " + getString(R.string.common_download_failure),
                            getString(R.string.common_re_download),
                            contentIntent, Notification.DEFAULT_SOUND);
                    // stopSelf with an id stops the service only if no newer start has arrived
                    // since this one.
                    stopSelf(downloadStartId);
                } else {
                    // 关联安装意图与下载操作
                    contentIntent = PendingIntent.getActivity(DownloaderService.this, 0, createInstallIntent(file), PENDING_INTENT_FLAGS);
                    installApk(file);
                    showNotificationWithDefaults(downloadAppName,
                            getString(R.string.common_download_success),
                            contentIntent, Notification.DEFAULT_SOUND);
                    stopSelf(downloadStartId);
                }
            }

            @Override
            public void onError(String url, int statusCode) {
                contentIntent = PendingIntent.getService(DownloaderService.this, 0, downloadStartIntent, PENDING_INTENT_FLAGS);
                showNotificationWithDefaults(downloadAppName + " " + getString(R.string.common_download_failure),
                        getString(R.string.common_re_download),
                        contentIntent, Notification.DEFAULT_SOUND);
                stopSelf(downloadStartId);
            }
        });
    }

    public final void readExtras(Bundle extras) {
        appName = extras.getString("appName");
        appPackageName = extras.getString("appPackageName");
        downloadUrl = extras.getString("appDownloadUrl");
    }

    public final void installApk(File target) {
        startActivity(createInstallIntent(target));
    }

    public final Intent createInstallIntent(File target) {
        if (Build.VERSION.SDK_INT >= 24) {
            Uri downloadedApkUri = MyApplication.getFileUri(target);
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.setData(downloadedApkUri);
            // 从服务启动活动需要新任务标志
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            Uri downloadedApkUri = Uri.fromFile(target);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(downloadedApkUri, "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
    }

    public final File getDownloadDir() {
        return new File(StoragePaths.getDownloadDir());
    }

    public final void showNotification(String contentTitle, String contentText, PendingIntent i) {
        // A value of -1 skips setDefaults, so progress updates make no sound. The final
        // notifications pass DEFAULT_SOUND.
        showNotificationWithDefaults(contentTitle, contentText, i, -1);
    }

    public final void showNotificationWithDefaults(String contentTitle, String contentText, PendingIntent i, int defaults) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this).
                setContentTitle(contentTitle).
                setContentText(contentText).
                setContentIntent(i).
                setSmallIcon(R.drawable.pocket_money_icon);
        if (defaults >= 0) {
            builder.setDefaults(defaults);
        }
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        manager.notify(0, notification);
    }


}
