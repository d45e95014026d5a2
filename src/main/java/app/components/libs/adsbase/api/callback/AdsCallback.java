package app.components.libs.adsbase.api.callback;

/** Receives the ad parameters a page sends through the paramSet action. */
public interface AdsCallback {
    void onParams(String adsId, String appId, String region, String gaid);
}
