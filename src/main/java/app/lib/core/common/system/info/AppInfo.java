package app.lib.core.common.system.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.app.pocketmoney.app.MyApplication;
import com.cc.evangelion.util.DeviceInfoUtils;

/**
 * 应用信息：版本、包名、渠道和第三方 SDK 的 key，都通过应用 Context 从包信息和 manifest 的
 * meta-data 读取。读不到时返回空串（版本号为 "0"）。
 */
public class AppInfo {

    private static Context getContext() {
        return MyApplication.getAppContext();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /** 广播 action 的前缀，与包名相同。 */
    public static String getPackagePrefix() {
        return getPackageName();
    }

    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionNumber() {
        return getVersionName();
    }

    public static String getVersion() {
        return getVersionName();
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** 渠道名，manifest 中的 UMENG_CHANNEL。 */
    public static String getChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    public static String getUmengAppKey() {
        return getMetaData("UMENG_APPKEY");
    }

    public static String getTalkingDataAppId() {
        return getMetaData("TD_APP_ID");
    }

    public static String getCcAppId() {
        return getMetaData("CC_APP_ID");
    }

    /** CC 后台的开发者 id，与 CC SDK 自己读取的是同一项 meta-data。 */
    public static String getCcUserId() {
        String id = DeviceInfoUtils.getDeveloperId(getContext());
        return id == null ? "" : id;
    }

    private static PackageInfo getPackageInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getMetaData(String key) {
        try {
            ApplicationInfo ai = getContext().getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData == null) {
                return "";
            }
            // 纯数字的值会被解析成数字，这里统一转成字符串
            Object value = ai.metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
