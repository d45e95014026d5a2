/*
 * Downloads an APK named in the start intent, reports progress in a notification and hands the
 * finished file to the system installer. onStartCommand copies the extras into fields, posts a 0%
 * notification and calls startDownload. startDownload copies those fields into finals, so each
 * callback uses the values of its own start even if a later start overwrites the fields. On
 * success it opens the installer, replaces the notification, sends a local DOWNLOAD_FINISHED
 * broadcast and calls stopSelf; on error the notification offers a retry that resends the same
 * start intent. progress and contentIntent are not copied and are shared by every download in the
 * instance.
 */
package com.app.pocketmoney.ads.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.app.pocketmoney.ads.R;

import app.ads.http.FileDownloadCallback;
import app.ads.http.HttpClient;
import app.ads.sdk.core.util.FileUtil;

import java.io.File;

@SuppressWarnings("deprecation")
public class ADDownloadService extends Service {

    public String appName;

    public String appEncryptPackageName;

    public String downloadUrl;

    /**
     * Last percentage shown in the notification; reset to 0 on every start.
     */
    public Integer progress;

    /**
     * Tap action for the notification; replaced by the install intent on success or the retry
     * intent on error.
     */
    public PendingIntent contentIntent;

    public Intent startIntent;

    public NotificationManager notificationManager;

    public Notification notification;

    /**
     * Passed to stopSelf(int), which stops the service only if no newer start has arrived since.
     */
    public int startId;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            readIntentExtras(intent.getExtras());
            progress = 0;
            this.startId = startId;
            this.startIntent = intent;
            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(appName)
                    .setContentText("0%")
                    .setTicker(getString(R.string.ads_common_downloading))
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.mipmap.ic_ads_launcher);
            if (Build.VERSION.SDK_INT >= 16) {
                notification = builder.build();
            } else {
                notification = builder.getNotification();
            }
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 0 is reused by every notification here, so each update replaces the
            // previous one.
            notificationManager.notify(0, notification);
            startDownload();
        }
        // If the process is killed before stopSelf, the system restarts the service and redelivers
        // this intent, which starts the download again.
        return START_REDELIVER_INTENT;
    }

    public final void startDownload() {
        final int downloadStartId = startId;
        final String downloadAppName = appName;
        final String downloadPackageName = appEncryptPackageName;
        final Intent downloadStartIntent = startIntent;
        HttpClient.download(this, downloadUrl, new FileDownloadCallback(getDownloadDir().getAbsolutePath(),
                appEncryptPackageName + ".apk") {
            @Override
            public void onProgress(float percent, long netSpeed) {
                // percent runs from 0 to 1; for example 0.437 becomes 43.
                Integer currProgress = Float.valueOf(100f * percent).intValue();
                // Throttles updates to jumps of at least 3 points: from 0, nothing is shown at 1
                // or 2, and 3 is shown and stored.
                if (currProgress - progress > 2) {
                    String title = getString(R.string.ads_common_downloading) + " " + downloadAppName;
                    String content = getString(R.string.ads_common_downloaded) + currProgress.toString() + getString(R.string.ads_common_ratio);
                    showNotification(title, content, contentIntent);
                    progress = currProgress;
                }
            }

            @Override
            public void onSuccess(String absolutePath, File file) {
                // Tapping the success notification opens the installer for the downloaded file
                // again.
                contentIntent = PendingIntent.getActivity(ADDownloadService.this, 0, createInstallIntent(file), 0);
                launchInstaller(file);
                showNotificationWithDefaults(downloadAppName, getString(R.string.ads_common_download_success), contentIntent, Notification.DEFAULT_SOUND);
                sendDownloadFinishedBroadcast(downloadPackageName);
                stopSelf(downloadStartId);
            }

            @Override
            public void onError(String url, Exception e) {
                // The retry resends the original start intent to this service, so onStartCommand
                // rereads the same extras and downloads again.
                contentIntent = PendingIntent.getService(ADDownloadService.this, 0, downloadStartIntent, 0);
                showNotificationWithDefaults(downloadAppName + " " + getString(R.string.ads_common_download_failure),
                        getString(R.string.ads_common_re_download),
                        contentIntent,
                        Notification.DEFAULT_SOUND);
                stopSelf(downloadStartId);
            }
        });
    }

    public final void launchInstaller(File file) {
        Intent installIntent = createInstallIntent(file);
        startActivity(installIntent);
    }

    public final void sendDownloadFinishedBroadcast(String packageName) {
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process.
        Intent broadcast = new Intent("com.app.pocketmoney.ads.DOWNLOAD_FINISHED");
        broadcast.putExtra("package_name", packageName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Requires the start intent to carry extras; a missing key leaves its field null.
     */
    public final void readIntentExtras(Bundle extras) {
        this.appName = extras.getString("appName");
        this.appEncryptPackageName = extras.getString("appPackageName");
        this.downloadUrl = extras.getString("appDownloadUrl");
    }

    public final File getDownloadDir() {
        // The APK is saved here as the package value plus ".apk" (see startDownload).
        String downloadDirAbsolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/APP/";
        File downloadDirFile = new File(downloadDirAbsolutePath);
        return downloadDirFile;
    }

    public final Intent createInstallIntent(File file) {
        Uri uri = FileUtil.getUri(this, file);
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the installer action is used, and read permission on the URI is granted
            // to it.
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setData(uri);
            // the intent is also started from this service, which needs a new task
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }
        // Before API 24 the APK is opened through a view intent with the package-archive MIME
        // type.
        Intent notInstall = new Intent(Intent.ACTION_VIEW);
        notInstall.setDataAndType(uri, "application/vnd.android.package-archive");
        notInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return notInstall;
    }

    public final void showNotification(String title, String content, PendingIntent contentIntent) {
        // -1 is the marker for "no defaults", checked in showNotificationWithDefaults.
        showNotificationWithDefaults(title, content, contentIntent, -1);
    }

    public final void showNotificationWithDefaults(String title, String content, PendingIntent contentIntent, int defaults) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_ads_launcher);
        // Only a non-negative value is applied; with -1 the notification makes no default sound.
        if (defaults >= 0) {
            builder.setDefaults(defaults);
        }
        Notification notification;
        // Notification.Builder.build() exists from API 16; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        nm.notify(0, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }
}
