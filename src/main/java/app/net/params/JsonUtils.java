/*
 * Gson helpers that turn objects into JSON and back, plus unquote for strings that arrive wrapped
 * in quotes.
 */
package app.net.params;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;

public class JsonUtils {
    public static String toJson(Object src) {
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    public static String unquote(String src) {
        if (src != null && src.startsWith("\"") && src.endsWith("\"")) {
            // Strips the outer quotes and every backslash, so the input "a\"b" (quotes included)
            // becomes a"b.
            src = src.substring(1, src.length() - 1).replaceAll("\\\\", "");
        }
        return src;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLongSerializationPolicy(LongSerializationPolicy.STRING);
        Gson gson = gsonBuilder.create();
        return gson.fromJson(json, clazz);
    }
}
