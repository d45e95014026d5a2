package app.sdk.ads.core.biz.task.config;

/**
 * An ad's cached share configuration (ShareCacheStore): the report URL that NotificationSender calls
 * after a share. Valid when it holds one.
 */
public class TaskConfig {
    public String payload;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public boolean isValid() {
        return payload != null && !payload.isEmpty();
    }
}
