package app.download.task;

import android.content.Context;
import android.content.pm.PackageManager;

import app.sdk.ads.core.biz.task.config.TaskConfig;

import java.io.Serializable;

/**
 * One downloaded app waiting for its install (TaskManager, by download url), and what to do once
 * it is installed (CacheDownloadTask): report the install to the ad (reportPayload), ping the url
 * (track), show message, open the app (launch: launchPackage, else the url), hand the extra on.
 */
public class TaskItem implements Serializable {
    public String url;
    public String packageName;
    public String appName;
    public String filePath;
    public String message;
    public String source;
    public long adId;
    /** The ad's report URL (TaskConfig payload); null when the install is not reported. */
    public String reportPayload;
    public boolean track;
    public boolean launch;
    public String launchPackage;
    public TaskExtra extra;
    /** Set by TaskManager when it hands the item out; used by tryInstall. */
    public transient Context context;

    public TaskItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public void setReportPayload(String reportPayload) {
        this.reportPayload = reportPayload;
    }

    /** The ad's report config, or null when there is none. */
    public TaskConfig getNotificationConfig() {
        if (reportPayload == null) {
            return null;
        }
        TaskConfig config = new TaskConfig();
        config.setPayload(reportPayload);
        return config;
    }

    public boolean isTrackEnabled() {
        return track;
    }

    public void setTrackEnabled(boolean track) {
        this.track = track;
    }

    public boolean shouldLaunch() {
        return launch;
    }

    public void setLaunch(boolean launch) {
        this.launch = launch;
    }

    /** The package to open after the install; null opens the url instead. */
    public String getLaunchPackage() {
        return launchPackage;
    }

    public void setLaunchPackage(String launchPackage) {
        this.launchPackage = launchPackage;
    }

    public TaskExtra getExtra() {
        return extra;
    }

    public void setExtra(TaskExtra extra) {
        this.extra = extra;
    }

    /**
     * Confirms the install: true when the package is on the device now. Throws when the item
     * has no context or package name.
     */
    public boolean tryInstall() {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
