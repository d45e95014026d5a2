package util.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.app.pocketmoney.app.MyApplication;
import com.cc.evangelion.util.DeviceInfoUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import app.core.StoragePaths;

/**
 * 设备信息，都从 Android 接口读取。读不到（没有权限、没有硬件）时返回空串或 0。
 */
public class DeviceInfo {

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** WLAN MAC，读不到时为 "NULL"。 */
    public static String getMac(Context context) {
        return DeviceInfoUtils.getLocalMacAddress(context);
    }

    /** 从网卡 wlan0 读 MAC，读不到时为空串。 */
    public static String getMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getModel() {
        return DeviceInfoUtils.getDeviceModel();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getAndroidVersion() {
        return DeviceInfoUtils.getOsVersion();
    }

    public static String getOsVersion() {
        return DeviceInfoUtils.getOsVersion();
    }

    public static String getApiLevel() {
        return DeviceInfoUtils.getOsApiLevel();
    }

    /** WIFI、移动网络的类型名（如 LTE）或 NO_CONNECTION。 */
    public static String getNetwork(Context context) {
        return DeviceInfoUtils.getOsNetworkType(context);
    }

    public static String getSsid(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String ssid = info == null ? null : info.getSSID();
            return ssid == null ? "" : ssid;
        } catch (Exception e) {
            return "";
        }
    }

    /** 整块屏幕的宽（像素），包括状态栏和导航栏。 */
    public static int getDisplayWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /** 应用可用区域的宽（像素）。 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** 已安装应用的包名列表，toString 后用来算 appHash。 */
    public static List getAppHashSource(Context context) {
        return DeviceInfoUtils.getLocalApps(context);
    }

    public static String getUserAgent(Context context) {
        String ua = null;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
        }
        if (ua == null || ua.length() == 0) {
            ua = System.getProperty("http.agent");
        }
        return ua == null ? "" : ua;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 最近一次定位，格式 "纬度,经度"；没有权限或没有定位时为空串。 */
    @SuppressLint("MissingPermission")
    public static String getPosition(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return "";
            }
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location.getLatitude() + "," + location.getLongitude();
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /** 下载文件保存的目录。 */
    public static String getStorageDir(Context context) {
        return StoragePaths.getDownloadDir();
    }

    /** 打开系统安装界面安装 apk，与 ADDownloadService 的安装 Intent 相同。 */
    public static void installApk(Context context, File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uri = MyApplication.getFileUri(file);
            intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || Build.VERSION.SDK_INT < 17) {
            return context.getResources().getDisplayMetrics();
        }
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
