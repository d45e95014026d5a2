package app.sdk.core.common.base.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Null-safe org.json reads: a missing object, key or wrong type gives the default. */
public class JsonUtil {
    public static JSONObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        if (object == null || key == null || !object.has(key)) {
            return defaultValue;
        }
        return object.optInt(key, defaultValue);
    }

    public static String getString(JSONObject object, String key, String defaultValue) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return defaultValue;
        }
        return object.optString(key, defaultValue);
    }

    public static JSONObject getObject(JSONObject object, String key, JSONObject defaultValue) {
        if (object == null || key == null) {
            return defaultValue;
        }
        JSONObject value = object.optJSONObject(key);
        return value != null ? value : defaultValue;
    }

    public static JSONArray getArray(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONArray(key);
    }
}
