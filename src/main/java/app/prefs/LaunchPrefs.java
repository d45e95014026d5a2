package app.prefs;

import util.system.SpUtils;

/**
 * 启动相关的本地记录，存在 SpUtils 的默认文件里。
 */
public class LaunchPrefs {
    private static final String KEY_AD_SHOWN = "launch_ad_shown";
    private static final String KEY_SPLASH_AD_ID = "launch_splash_ad_id";
    private static final String KEY_LAST_COUNT_APP = "launch_last_count_app";
    private static final String KEY_USER_REGISTERED = "launch_user_registered";
    private static final String KEY_DEVICE_REGISTERED = "launch_device_registered";

    /** 服务端下发的广告开关（ConfigObj.isShowAd），决定回到前台时是否重新显示开屏。 */
    public static boolean isAdShown() {
        return SpUtils.getBoolean(KEY_AD_SHOWN, false);
    }

    public static void setAdShown(boolean shown) {
        SpUtils.putBoolean(KEY_AD_SHOWN, shown);
    }

    public static void setSplashAdId(String adId) {
        SpUtils.putString(KEY_SPLASH_AD_ID, adId);
    }

    /** 上次上报的注册天数节点，-1 表示还没有上报过。 */
    public static int getLastCountApp() {
        return SpUtils.getInt(KEY_LAST_COUNT_APP, -1);
    }

    public static void setLastCountApp(int dayPeriod) {
        SpUtils.putInt(KEY_LAST_COUNT_APP, dayPeriod);
    }

    public static boolean isUserRegistered(boolean defValue) {
        return SpUtils.getBoolean(KEY_USER_REGISTERED, defValue);
    }

    public static void setUserRegistered(boolean registered) {
        SpUtils.putBoolean(KEY_USER_REGISTERED, registered);
    }

    public static boolean isDeviceRegistered(boolean defValue) {
        return SpUtils.getBoolean(KEY_DEVICE_REGISTERED, defValue);
    }

    public static void setDeviceRegistered(boolean registered) {
        SpUtils.putBoolean(KEY_DEVICE_REGISTERED, registered);
    }
}
