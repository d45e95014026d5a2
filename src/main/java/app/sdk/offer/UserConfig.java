package app.sdk.offer;

import android.content.Context;

/** The app's user id for the offer SDK; RequestBuilder sends it only while enabled. */
public class UserConfig {
    public static UserConfig instance;
    public volatile String userId;
    public volatile boolean enabled;

    public static synchronized UserConfig getInstance(Context context) {
        if (instance == null) {
            instance = new UserConfig();
        }
        return instance;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
