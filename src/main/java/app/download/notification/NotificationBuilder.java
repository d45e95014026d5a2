package app.download.notification;

import android.content.Context;

import app.sdk.ads.core.biz.task.config.TaskConfig;

public class NotificationBuilder {
    /**
     * The report URL of event for config, as NotificationSender.send builds it: the config's
     * payload with "event=" added. "" for an invalid config.
     */
    public static String buildTitle(Context context, TaskConfig config, int event) {
        if (config == null || !config.isValid()) {
            return "";
        }
        return config.getPayload() + (config.getPayload().contains("?") ? "&" : "?")
                + "event=" + event;
    }
}
