/* Stand-in for the DevInit offer-wall SDK (not served by any registry): helpers of DevInitService (prefs,
 * saved lists, APK checks and install). Saved lists start empty. */
package com.fenreren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.LinkedList;

public class AppUtils {
    private static final String PREFS = "dev_init";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static LinkedList loadThreadList(Context context, String key) {
        return new LinkedList();
    }

    public static LinkedList loadTaskList(Context context, String key) {
        return new LinkedList();
    }

    public static String listToString(LinkedList list) {
        return "";
    }

    public static boolean isApkValid(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    public static void installApk(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
