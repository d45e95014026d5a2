package app.report.request;

import android.content.Context;

import org.json.JSONObject;

import app.sdk.core.common.service.model.task.TaskConfig;
import app.sdk.offer.UserConfig;

/**
 * JSON body for the SDK server: primaryKey, secondaryKey, mode, page, count (each when set),
 * packageName, and userId while UserConfig is enabled.
 */
public class RequestBuilder {
    public static String buildPostBody(Context context, TaskConfig config) {
        JSONObject body = new JSONObject();
        try {
            if (config != null) {
                putIfSet(body, "primaryKey", config.getPrimaryKey());
                putIfSet(body, "secondaryKey", config.getSecondaryKey());
                putIfSet(body, "mode", config.getMode());
                if (config.getPage() > 0) {
                    body.put("page", config.getPage());
                }
                if (config.getCount() > 0) {
                    body.put("count", config.getCount());
                }
            }
            if (context != null) {
                body.put("packageName", context.getPackageName());
                UserConfig user = UserConfig.getInstance(context);
                if (user.isEnabled()) {
                    putIfSet(body, "userId", user.getUserId());
                }
            }
        } catch (Exception e) {
        }
        return body.toString();
    }

    public static void putIfSet(JSONObject body, String key, String value) throws Exception {
        if (value != null && !value.isEmpty()) {
            body.put(key, value);
        }
    }
}
