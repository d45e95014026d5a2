/*
 * Resolves two working directories once per process and caches their paths in static fields. A
 * directory is placed under the external storage root when the permission check passes, otherwise
 * under the app's own external files directory. initDirs resolves both paths and creates any
 * directory that is missing.
 */
package app.core;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;

import util.callback.PermissionUtil2;

import java.io.File;

public class StoragePaths {
    public static String xiguaDirCache;
    public static String downloadDirCache;

    public StoragePaths() {
    }

    public static String getDownloadDir() {
        // Once cached, the path is fixed, so a permission granted later does not move the
        // directory until the process restarts.
        if (TextUtils.isEmpty(downloadDirCache)) {
            boolean externalStoragePermission = PermissionUtil2.hasPermissions(MyApplication.getAppContext(), new String[0]);
            if (externalStoragePermission) {
                downloadDirCache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
            } else {
                downloadDirCache = MyApplication.getAppContext().getExternalFilesDir(null).getPath() + "/Download/";
            }
        }

        return downloadDirCache;
    }

    @NonNull
    public static String getXiguaDir() {
        if (TextUtils.isEmpty(xiguaDirCache)) {
            boolean externalPermission = PermissionUtil2.hasPermissions(MyApplication.getAppContext(), new String[0]);
            if (externalPermission) {
                xiguaDirCache = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Xigua100/";
            } else {
                // The fallback path sits under the app-specific external files directory.
                xiguaDirCache = MyApplication.getAppContext().getExternalFilesDir(null).getPath() + "/Xigua100/";
            }
        }

        return xiguaDirCache;
    }

    public static void initDirs() {
        File appDirectory = new File(getXiguaDir());
        File downloadDirectory = new File(getDownloadDir());
        ensureDir(appDirectory);
        ensureDir(downloadDirectory);
    }

    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories; its result is not checked.
            dir.mkdirs();
        }

    }
}
