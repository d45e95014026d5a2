/*
 * Stores strings in a shared disk cache under keys formed as prefix, colon, key, and turns stored
 * JSON back into objects with Gson. putJson and getObject both use the prefix "json", so values
 * written by one are read by the other. The read helpers return null for a missing or empty entry
 * and for any parse failure.
 */
package app.core;

import android.text.TextUtils;

import app.net.params.DiskCacheManager;
import app.net.params.Logger2;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class CacheManager {
    public static final String TAG;
    public static final DiskCacheManager cache;

    public CacheManager() {
    }

    public static void putString(String key, String value, String prefix) {
        if (value == null) {
            // A null value is stored as an empty string, which the object readers then treat as
            // missing.
            value = "";
        }

        cache.put(buildKey(key, prefix), value);
    }

    public static String getString(String key, String prefix) {
        return cache.get(buildKey(key, prefix));
    }

    public static void putJson(String key, String json) {
        putString(key, json, "json");
    }

    public static void remove(String key, String prefix) {
        DiskCacheManager.remove(DiskCacheManager.CacheUtils.hashKey(buildKey(key, prefix)));
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        return getObjectOf(key, clazz, "json");
    }

    public static String getTypeName(Type type) {
        if (type == null) {
            return "";
        } else {
            String typeName = type.toString();
            // Strips the "class " prefix that Class.toString adds, so "class java.lang.String"
            // becomes "java.lang.String"; other type strings are returned unchanged.
            return typeName.startsWith("class ") ? typeName.substring(6) : typeName;
        }
    }

    public static <T> T getObjectOf(String key, Class<T> clazz, String prefix) {
        try {
            String json = getString(key, prefix);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                // When String is requested, the raw text is returned without parsing, so it need
                // not be valid JSON.
                return clazz == String.class ? (T) json : (new Gson()).fromJson(json, clazz);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T getObjectOfType(String key, Type type, String prefix) {
        try {
            String json = getString(key, prefix);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                // For a parameterized type such as a List of some class, the type name does not
                // resolve to a class, so the raw class is null and Gson parses the text with the
                // full type.
                return getRawClass(type) == String.class ? (T) json : (new Gson()).fromJson(json, type);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String buildKey(String origin, String prefix) {
        return prefix + ":" + origin;
    }

    public static Class<?> getRawClass(Type type) {
        String name = getTypeName(type);
        if (name != null && !name.isEmpty()) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
        return null;
    }

    public static String getNetCacheKey(String baseUrl, String... paramsKeyAndValue) {
        String key = baseUrl;
        if (paramsKeyAndValue != null && paramsKeyAndValue.length != 0) {
            // Only the first key and value are used; for example, "u" with "id" and "7" gives
            // "u?id=7" before hashing.
            key = baseUrl + "?" + paramsKeyAndValue[0] + "=" + paramsKeyAndValue[1];
        }

        Logger2.logInfo(TAG, "getNetCacheKey : key = " + key);
        return DiskCacheManager.CacheUtils.hashKey(key);
    }

    public static String getMyInfoKey() {
        return "MyInfo";
    }

    static {
        TAG = "" + CacheManager.class.getSimpleName();
        cache = DiskCacheManager.getInstance();
    }
}
