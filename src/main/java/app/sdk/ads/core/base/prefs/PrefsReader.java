package app.sdk.ads.core.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 带有效期的 SharedPreferences 读写。save 时记下过期时间，load 时过期的值当作没有。
 */
public class PrefsReader {
    private static final String EXPIRE_SUFFIX = "_expire";

    public static String load(Context context, String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long expire = prefs.getLong(key + EXPIRE_SUFFIX, 0L);
        if (expire > 0L && System.currentTimeMillis() > expire) {
            prefs.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
            return defValue;
        }
        return prefs.getString(key, defValue);
    }

    /** ttl 为有效时长（毫秒），不大于 0 表示不过期。 */
    public static boolean save(Context context, String key, String value, long ttl) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        if (ttl > 0L) {
            editor.putLong(key + EXPIRE_SUFFIX, System.currentTimeMillis() + ttl);
        } else {
            editor.remove(key + EXPIRE_SUFFIX);
        }
        return editor.commit();
    }
}
