/*
 * Tracks which app packages are currently downloading by listening for two broadcast actions
 * scoped to this app's package name, and sends an analytics event whenever a newly added download
 * makes more than one run at the same time. register creates the receiver and the package list if
 * they are missing, then registers the receiver. The receiver sends status broadcasts and progress
 * of 100 to removal, and any other progress to addition. release unregisters the receiver and sets
 * both static fields to null, so register has to run again before broadcasts update the list.
 */
package app.infoflow.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.lib.core.common.system.info.AppInfo;
import app.net.params.Analytics;

import java.util.ArrayList;
import java.util.List;

public class DownloadMonitor {
    public static BroadcastReceiver downloadReceiver;
    public static final String packageName = AppInfo.getPackageName();
    /**
     * Both actions are prefixed with the app's package name so they only match broadcasts built
     * with the same prefix.
     */
    public static final String progressAction = packageName + ".action_app_download_progress";
    public static final String statusAction = packageName + ".action_download_status";
    /**
     * Shared static state, which release sets to null and register recreates; addDownloading and
     * removeDownloading are synchronized on the class to guard it.
     */
    public static List<String> downloadingPackages = new ArrayList<>(5);

    public static String getStatusAction() {
        return statusAction;
    }

    public static String getProgressAction() {
        return progressAction;
    }

    /**
     * One filter carries both actions so a single receiver handles progress and status.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter downloadFilter = new IntentFilter();
        downloadFilter.addAction(progressAction);
        downloadFilter.addAction(statusAction);

        return downloadFilter;
    }

    public static BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                // Any status broadcast counts as a stop; the intent's other extras are not read.
                if (action.equals(getStatusAction())) {
                    String pkName = intent.getStringExtra("pack_name");
                    onDownloadStop(pkName);
                } else if (action.equals(getProgressAction())) {
                    // A missing progress extra gives -1, which falls to the start branch; for
                    // example, 100 removes the package and 40 adds it.
                    int progress = intent.getIntExtra("progress", -1);
                    if (progress == 100) {
                        // 下载完成
                        String pkName = intent.getStringExtra("pack_name");
                        onDownloadStop(pkName);
                    } else {
                        String pkName = intent.getStringExtra("pack_name");
                        onDownloadStart(context, pkName);
                    }
                }
            }
        };
    }

    public static void onDownloadStop(String pkName) {
        removeDownloading(pkName);

        //下载停止
    }

    /**
     * A null context or package name is ignored, and a package already in the list is not added
     * twice, so repeated progress broadcasts add it once. The report fires only when an add makes
     * the size exceed 1; for example, a second distinct package reports 2.
     */
    public static synchronized void addDownloading(Context context, String pkName) {
        String logMessage = "onDownloadStart: " + pkName;

        if (context == null || pkName == null) {
            return;
        }

        if (!downloadingPackages.contains(pkName)) {
            downloadingPackages.add(pkName);

            if (downloadingPackages.size() > 1) {
                reportMultipleDownloads(context, downloadingPackages.size());
            }
        }
    }

    public static void onDownloadStart(Context context, String pkName) {
        addDownloading(context, pkName);

        //下载开始
    }

    public static void reportMultipleDownloads(Context context, int downloadCount) {
        Analytics.trackEventWithBranch(context, "MULTIPLE_DOWNLOAD", String.valueOf(downloadCount));
    }

    /**
     * Any exception from unregistering is swallowed, for example when the receiver was never
     * registered, and the fields are still set to null.
     */
    public static void release(Context context) {
        try {
            context.unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }

        downloadReceiver = null;
        downloadingPackages = null;
    }

    /**
     * Removing a package that is not in the list leaves the list unchanged.
     */
    public static synchronized void removeDownloading(String pkName) {
        String logMessage = "onDownloadStop: " + pkName;

        if (pkName == null) {
            return;
        }

        downloadingPackages.remove(pkName);
    }

    /**
     * Reuses an existing receiver and only rebuilds the list when release has set it to null.
     */
    public static void register(Context context) {
        if (downloadReceiver == null) {
            downloadReceiver = createReceiver();
        }

        if (downloadingPackages == null) {
            downloadingPackages = new ArrayList<>(5);
        }

        try {
            context.registerReceiver(downloadReceiver, createIntentFilter());
        } catch (Exception e) {
        }
    }
}
