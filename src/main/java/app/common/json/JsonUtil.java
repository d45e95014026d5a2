package app.common.json;

import org.json.JSONObject;

/** Null-safe reads from org.json: a missing object, key or JSON null gives the default. */
public class JsonUtil {
    public static boolean has(JSONObject json, String key) {
        return json != null && key != null && json.has(key) && !json.isNull(key);
    }

    public static String getString(JSONObject json, String key, String def) {
        if (!has(json, key)) {
            return def;
        }
        Object value = json.opt(key);
        return value == null ? def : String.valueOf(value);
    }

    public static JSONObject getJSONObject(JSONObject json, String key, JSONObject def) {
        if (!has(json, key)) {
            return def;
        }
        JSONObject value = json.optJSONObject(key);
        return value == null ? def : value;
    }

    /** A value that is not a number gives the default too. */
    public static int getInt(JSONObject json, String key, int def) {
        return has(json, key) ? json.optInt(key, def) : def;
    }

    public static double getDouble(JSONObject json, String key, double def) {
        return has(json, key) ? json.optDouble(key, def) : def;
    }
}
