/*
 * Brings this app back to the foreground through ActivityManager. One method moves each of the
 * app's own tasks to the front; the other finds the first running task whose base activity belongs
 * to the app package and moves only that task.
 */
package app.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

import com.app.pocketmoney.app.MyApplication;

import java.util.Iterator;
import java.util.List;

public class ActivityUtil {
    public ActivityUtil() {
    }

    /**
     * getAppTasks and AppTask need API level 21, so callers must check the platform version before
     * calling this.
     */
    @TargetApi(21)
    public static void bringAppTasksToFront(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        Iterator<ActivityManager.AppTask> iterator = tasks.iterator();

        while (iterator.hasNext()) {
            ActivityManager.AppTask task = iterator.next();
            String pkgName = task.getTaskInfo().baseIntent.getComponent().getPackageName();
            // Each task whose base intent names this package is moved in turn, so when several
            // match, the one moved last ends up in front.
            if (pkgName.equals(ctx.getPackageName())) {
                task.moveToFront();
            }
        }

    }

    public static void bringAppToFront(Context ctx) {
        ActivityManager activtyManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for as many tasks as an int allows, so the list holds every task the system is
        // willing to report.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activtyManager.getRunningTasks(2147483647);
        String pkgName = MyApplication.getAppContext().getPackageName();

        for (int i = 0; i < runningTaskInfos.size(); ++i) {
            // Matches when the package name appears anywhere in the base activity's short
            // component string; only the first match is moved before the method returns.
            if (runningTaskInfos.get(i).baseActivity.toShortString().indexOf(pkgName) > -1) {
                activtyManager.moveTaskToFront(runningTaskInfos.get(i).id, 1);
                return;
            }
        }

    }
}
