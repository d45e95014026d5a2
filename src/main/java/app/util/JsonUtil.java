/*
 * Serializes any object to JSON with a new default Gson instance on each call.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtil {
    public JsonUtil() {
    }

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }
}
