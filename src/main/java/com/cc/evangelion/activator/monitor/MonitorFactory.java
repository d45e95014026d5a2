package com.cc.evangelion.activator.monitor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.cc.evangelion.Rei;

import java.util.List;

/**
 * Which monitor tells the foreground package, and the usage-access ("app usage") checks that the
 * timing tasks need.
 * <p>
 * From Lollipop on the foreground app is read from UsageStatsManager once the user has granted
 * usage access to this app. Without it the /proc monitor is used ({@link ProcMonitor}), which
 * sees other apps only up to Marshmallow: that is why from Nougat on every timing task needs
 * usage access (see SEELE.isTaskCanBeDone).
 */
public class MonitorFactory {

    /**
     * Tells the package in front; "" when unknown, never null.
     */
    public interface Monitor {
        String getTopPackage(Context context);
    }

    private static Monitor usageMonitor;

    /**
     * @param type the task's type (Rei.DOWNLOAD ...). Every type reads through usage stats once
     *             access is granted and through /proc otherwise: the checks in
     *             SEELE.isTaskCanBeDone make sure that a type needing usage access has it.
     */
    public static Monitor getMonitorByType(Context context, int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isOpenUsageStats(context)) {
            if (usageMonitor == null) {
                usageMonitor = new UsageMonitor();
            }
            return usageMonitor;
        }
        return ProcMonitor.getInstance();
    }

    /**
     * Whether usage access is granted. Below Lollipop there is none to grant, so true.
     */
    public static boolean isOpenUsageStats(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            @SuppressWarnings("deprecation")
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    context.getPackageName());
            if (mode == AppOpsManager.MODE_DEFAULT) {
                // Default mode: the permission itself decides.
                return context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS")
                        == PackageManager.PERMISSION_GRANTED;
            }
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the system's usage access screen, where the user grants it. Below Lollipop: nothing.
     */
    public static void performUsageStats(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Some ROMs lack the screen: the app's details page instead.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(details);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Whether a timing task (download, sign) on Lollipop to Marshmallow must use usage stats:
     * true when the /proc monitor can't see the foreground app here. From Nougat on always true,
     * below Lollipop false.
     */
    public static boolean timingTaskModeIsUsageOnLollipop(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        // Asked from this app's screen (the task dialog), a working /proc monitor finds this app
        // in front.
        return !context.getPackageName().equals(ProcMonitor.topOfProc());
    }

    /**
     * Legend tasks (stepwise plus timing) watch the foreground app like the others, so they need
     * the same usage access.
     */
    public static boolean isLegendTaskAvailable(Context context) {
        return isOpenUsageStats(context);
    }

    public static void enableLegendTaskMonitor(Context context) {
        performUsageStats(context);
    }

    /**
     * The last app moved to the foreground in the usage events of the last hour; with no event
     * there, the app used last. Needs usage access.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static class UsageMonitor implements Monitor {
        public static final long WINDOW_MS = 60 * 60 * 1000L;

        @SuppressWarnings("WrongConstant")
        @Override
        public String getTopPackage(Context context) {
            try {
                UsageStatsManager manager = (UsageStatsManager) context.getSystemService(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                                ? Context.USAGE_STATS_SERVICE : "usagestats");
                if (manager == null) {
                    return "";
                }
                long now = System.currentTimeMillis();
                UsageEvents events = manager.queryEvents(now - WINDOW_MS, now);
                String top = null;
                boolean anyEvent = false;
                UsageEvents.Event event = new UsageEvents.Event();
                while (events != null && events.hasNextEvent()) {
                    events.getNextEvent(event);
                    int type = event.getEventType();
                    if (type == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                        anyEvent = true;
                        top = event.getPackageName();
                    } else if (type == UsageEvents.Event.MOVE_TO_BACKGROUND) {
                        anyEvent = true;
                        // Gone to the background with nothing in front after it (screen off,
                        // shade): no foreground app.
                        if (event.getPackageName() != null && event.getPackageName().equals(top)) {
                            top = null;
                        }
                    }
                }
                if (anyEvent) {
                    return top == null ? "" : top;
                }
                List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST,
                        now - WINDOW_MS, now);
                UsageStats last = null;
                if (stats != null) {
                    for (UsageStats s : stats) {
                        if (last == null || s.getLastTimeUsed() > last.getLastTimeUsed()) {
                            last = s;
                        }
                    }
                }
                return last == null ? "" : last.getPackageName();
            } catch (Exception e) {
                // No access (SecurityException) or a ROM without the service.
                return "";
            }
        }
    }
}
