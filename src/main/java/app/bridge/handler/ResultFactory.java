package app.bridge.handler;

import org.json.JSONObject;

/**
 * Result of an action: 0 ok, 2 bad argument, 3 failed, 4 unsupported. The library hides its JSON
 * keys, so the code's key is blank, like the actions' keys.
 */
public class ResultFactory {
    public static final String CODE_KEY = "";

    public static JSONObject create(int code) {
        JSONObject result = new JSONObject();
        try {
            result.put(CODE_KEY, code);
        } catch (Exception ignore) {
        }
        return result;
    }
}
