/*
 * Reacts once a context is bound for a download url: it finds the matching TaskItem and checks the
 * page cache for the package's download and install status. Depending on what it finds, it posts
 * or schedules notifications, deletes the downloaded file, tracks or opens the url, re-dispatches
 * a persisted extra and may launch the package. Each step has its own try, so a failure in one
 * does not stop the later ones. Delayed messages run through DelayedToastTask, which reads the
 * context stored here.
 */
package app.download.notify;

import app.util.StringUtil;
import app.sdk.ads.core.base.prefs.PrefsReader;
import app.util.Md5Util;
import app.common.utils.IntentLauncher;
import app.util.TaskExecutor;
import app.download.task.TaskExtra;
import app.download.task.TaskItem;
import app.download.task.TaskManager;
import app.download.record.TaskDbHelper;
import app.download.record.TaskFileCache;
import app.download.record.TaskRecordDao;
import app.download.record.TaskRecordEntry;
import app.download.notification.NotificationBuilder;
import app.download.notification.NotificationEntry;
import app.sdk.ads.core.biz.report.net.request.NotificationSender;
import app.sdk.ads.core.biz.res.DeviceInfo;
import app.sdk.ads.core.biz.task.config.TaskConfig;
import app.cache.page.CacheEntry;
import app.cache.page.PageCache;
import app.intent.extras.SerializableExtra;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public class CacheDownloadTask extends SerializableExtra {

    /**
     * Counts constructor calls across all instances and is never decremented here.
     */
    public static int instanceCount = 0;
    public Context context;
    public String url;

    /**
     * If normalize throws, the error is swallowed and url stays null, so bindContext returns at
     * once.
     */
    public CacheDownloadTask(String url) {
        instanceCount++;
        try{
        this.url = StringUtil.normalize(url);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Static accessor that DelayedToastTask uses to reach the stored application context when it
     * runs.
     */
    public static Context getContext(CacheDownloadTask task) {
        return task.context;
    }

    /**
     * Returns early unless url and context are both non-null. It keeps the application context
     * rather than the caller's, so a toast that runs later does not hold the caller's context.
     */
    @Override
    public void bindContext(Context context) {
        System.currentTimeMillis();

        try {
            if (url == null) return;
            if (context == null) return;
            this.context = context.getApplicationContext();
            if (this.context == null) return;
            TaskItem task = TaskManager.getInstance(this.context).findTask(this.context, url, RecordFactory.getInstance());
            if (task == null) {
                // With no matching task, a stored preference decides whether the install-pending
                // text is shown now. The preference is keyed by an MD5 of a fixed prefix plus the
                // url, and its default "0" means no message.
                if ("1".equals(PrefsReader.load(this.context, Md5Util.md5("yd".trim() + "ic" + url), "0"))){
                    scheduleMessage(DeviceInfo.getInstallPendingText(), 0);
                }
                return;
            }

            CacheEntry cacheEntry = null;
            boolean installed = false;
            // stays true when the cache lookup fails
            boolean alreadyExist = true;
            try {
                cacheEntry = PageCache.getInstance(this.context).loadPage(task.getPackageName());
                if (cacheEntry == null) {
                    alreadyExist = false;
                } else {
                    // Only a cache entry with download status 1 and install status 1 triggers
                    // tryInstall and sets installed, even when tryInstall throws.
                    if (cacheEntry.getDownloadStatus() == 1) {
                        if (cacheEntry.getInstallStatus() == 1) {
                            try {
                                task.tryInstall();
                            }catch (Exception e){

                            }
                            installed = true;
                        }
                    }
                }

            } catch (Exception pe) {
            }
            TaskConfig notificationOptions = task.getNotificationConfig();
            if (notificationOptions != null && notificationOptions.isValid()) {
                // With no cache entry, the config is sent directly with type 3. Otherwise a type-3
                // notification entry is posted whose window ends 1000*60*60*6 = 21,600,000 ms,
                // that is six hours, after now.
                if (!alreadyExist) {
                    NotificationSender.send(context, notificationOptions, 3);
                } else {
                    String title = NotificationBuilder.buildTitle(this.context, notificationOptions, 3);
                    long beginTime = System.currentTimeMillis();
                    long endTime = beginTime + 1000 * 60 * 60 * 6;
                    String videoPackageName = task.getPackageName();
                    NotificationEntry record = new NotificationEntry(beginTime, title, 3, endTime);
                    record.packageName = videoPackageName;
                    NotificationSender.postEntry(context, record);
                    // The title is cached for the package only when nothing was installed above
                    // and the ad id is positive.
                    if (!installed) {
                        if (task.getAdId() > 0) {
                            TaskFileCache.putTitle(this.context,task.getPackageName(),title);
                        }
                    }
                }
            }
            try {
                // The downloaded file is removed whether or not installation happened; a null path
                // is skipped.
                if (task.getFilePath() != null) {
                    File targetFile = new File(task.getFilePath());
                    if (targetFile.exists()) targetFile.delete();
                }
            } catch (Throwable t) {
            }
            try {
                if (task.isTrackEnabled()) {
                    IntentLauncher.trackUrl(this.context, url);
                }
            } catch (Throwable t) {
            }
            try {
                // The task's own message is shown 3000 ms later, and only when no cache entry was
                // found.
                if (!alreadyExist && task.getMessage() != null) {
                    scheduleMessage(task.getMessage(), 3000);

                }
            } catch (Throwable t) {
            }
            try{
                TaskExtra downloadTaskExtra = task.getExtra();
                // Only an extra that is a TaskPersister is handed to DownloadManager under the
                // same url.
                if(downloadTaskExtra != null && downloadTaskExtra instanceof TaskPersister){
                    TaskPersister downloadTask = (TaskPersister) downloadTaskExtra;
                    DownloadManager.getInstance(this.context).dispatch(url,downloadTask.getTask());
                }
            } catch (Throwable t){

            }
            try {

                // The task's launch package is preferred and is started with
                // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs; without one, the url
                // is opened. The result is recorded only when a cache entry existed, so
                // recordTaskResult gets a non-null entry here.
                if (task.shouldLaunch()) {
                    String pkgName = task.getLaunchPackage();
                    if (pkgName != null) {
                        IntentLauncher.launchPackage(this.context, pkgName,
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        IntentLauncher.openUrl(this.context, url);
                    }

                    if (alreadyExist) {
                        recordTaskResult(cacheEntry, task);
                    }
                }
            } catch (Throwable ignore) {
            }
            /* remove the task from task list */
            TaskManager.getInstance(this.context).removeTask(url);
        }catch (Throwable t){
        }
    }

    /**
     * Posts a DelayedToastTask to TaskExecutor after delay milliseconds; scheduling errors are
     * dropped.
     */
    public final void scheduleMessage(final String message, int delay) {
        try {
            TaskExecutor.getInstance().executeDelayed(new DelayedToastTask(this, message), delay);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Saves a TaskRecordEntry for the package, but only for a valid notification config and a
     * positive ad id. If either cache status is 0, the config is cached and install state 0 is
     * saved. Otherwise tryInstall must succeed and the package must not already be in
     * TaskFileCache, or nothing is saved; when both hold, state 1 is saved.
     */
    public final void recordTaskResult(CacheEntry pageEntry, TaskItem td) {

        if (pageEntry == null || td == null) return;
        if (td.getNotificationConfig() == null || !td.getNotificationConfig().isValid()) return;
        long aid = td.getAdId();
        if (aid <= 0) return;
        TaskDbHelper dbHelper = TaskDbHelper.getInstance(context);
        TaskRecordEntry task = dbHelper.findByPackage(td.getPackageName());
        // Package, app name, creation time and ad id are set only on a new record, so an existing
        // record keeps its original values.
        if (task == null) {
            task = new TaskRecordEntry();
            task.setPackageName(td.getPackageName());
            task.setAppName(td.getAppName());
            task.setCreateTime(System.currentTimeMillis());
            task.setAdId(aid);
        }
        int installState = 0;
        if (pageEntry.getDownloadStatus() == 0 || pageEntry.getInstallStatus() == 0) {
            TaskFileCache.putConfig(context,td.getPackageName(),td.getNotificationConfig());
            installState = 0;
        } else {
            if (!td.tryInstall() || TaskFileCache.contains(context,td.getPackageName())) {
                return;
            }
            TaskFileCache.putConfig(context,td.getPackageName(),td.getNotificationConfig());
            installState = 1;
        }
        task.setInstallState(installState);
        // Source and message are overwritten on every save, for new and existing records alike.
        task.setSource(td.getSource());
        task.setMessage(td.getMessage());
        TaskRecordDao.save(context, task);
    }
}
