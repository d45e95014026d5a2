/*
 * Static wrapper around one named SharedPreferences file. init stores the file name and an
 * application Context in static fields, and the get, put and remove calls reach that file through
 * getDefaultPrefs and getPrefs. init must run first, or getPrefs throws IllegalArgumentException.
 * Writes use apply, so memory is updated at once and disk is updated asynchronously.
 */
package util.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @function 保存命令 大致流程
 * 在Application init(defaultSpName,applicationContext)
 * 即可操作下边的API
 */
public class SpUtils {
    /**
     * Every call reads this field, so calling init again switches all later reads and writes to
     * the new file.
     */
    public static String defaultSpName;
    public static Context appContext;

    public static void init(String defaultSpName, Context applicationContext) {
        SpUtils.defaultSpName = defaultSpName;
        appContext = applicationContext;
    }

    public static void putString(String key, String value) {
        // Each put opens a fresh Editor, so several puts are applied one key at a time rather than
        // as one batch.
        getEditor().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getDefaultPrefs().getInt(key, defValue);
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getDefaultPrefs().getLong(key, defValue);
    }

    /**
     * Removing an absent key has no effect, and afterwards the getters return their defValue.
     */
    public static void remove(String key) {
        getEditor().remove(key).apply();
    }

    ////    SharePreference相关
    public static SharedPreferences.Editor getEditor() {
        return getDefaultPrefs().edit();
    }

    public static SharedPreferences getDefaultPrefs() {
        return getPrefs(defaultSpName);
    }

    public static SharedPreferences getPrefs(String spName) {
        // A null context means init was never called, so fail fast with a message.
        Context context = getContext();
        if (context == null) {
            throw new IllegalArgumentException("Call the init(defaultSpName,applicationContext)" +
                    " method before" +
                    " operate sharedPreference");
        }
        return getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static Context getContext() {
        return appContext;
    }
}
