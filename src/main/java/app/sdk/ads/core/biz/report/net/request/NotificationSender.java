package app.sdk.ads.core.biz.report.net.request;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

import app.download.notification.NotificationEntry;
import app.sdk.ads.core.biz.task.config.TaskConfig;

/**
 * Reports an ad event (90 = shared, 3 = installed) to the report URL of the ad's cached
 * configuration, in the background. Without a valid configuration nothing is sent.
 */
public class NotificationSender {
    public static void send(Context context, TaskConfig config, final int event) {
        if (config == null || !config.isValid()) {
            return;
        }
        report(config.getPayload() + (config.getPayload().contains("?") ? "&" : "?")
                + "event=" + event);
    }

    /**
     * Reports a prepared entry (its title is the report URL NotificationBuilder built) in the
     * background, unless it has expired (now past its endTime).
     */
    public static void postEntry(Context context, NotificationEntry entry) {
        if (entry == null || entry.title == null || entry.title.length() == 0
                || System.currentTimeMillis() > entry.endTime) {
            return;
        }
        report(entry.title);
    }

    /** Requests url in the background and ignores the answer and any failure. */
    private static void report(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.getResponseCode();
                } catch (Exception ignore) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
