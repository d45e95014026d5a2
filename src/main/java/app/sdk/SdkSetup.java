package app.sdk;

import android.content.Context;

import app.report.request.json.TaskResourceStore;

/** Takes the offer SDK's app id and secret (sent with every request by RequestBuilder). */
public class SdkSetup {
    public static SdkSetup instance;

    public static synchronized SdkSetup getInstance(Context context) {
        if (instance == null) {
            instance = new SdkSetup();
        }
        return instance;
    }

    public void init(String appId, String appSecret) {
        TaskResourceStore.setKeys(appId, appSecret);
    }
}
