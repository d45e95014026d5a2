package com.cc.evangelion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cc.evangelion.common.Statistic;
import com.cc.evangelion.widget.toastie.Toastie;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于获取设备信息
 */

public class DeviceInfoUtils {
    public static final String CC_SDK_VERSION = "VERSION_1.54.3010";

    /**
     * 获取设备客户端类型
     *
     * @return 设备客户端类型, 一般为 Android / IOS
     */
    public static String getOsType() {
        return "android";
    }

    /**
     * 获取设备机器Model
     *
     * @return 设备机器Model, 一般为 Build.MODEL
     */
    public static String getDeviceModel() {
        return String.valueOf(android.os.Build.MODEL);
    }

    public static String getDeviceOverview() {
        return getDeviceModel() + getOsVersion();
    }

    /**
     * 获取设备的唯一标识码 imei
     *
     * @return 返回 imei
     */
    public static String getDeviceImei(Context context) {
        String deviceImei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceImei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Toastie.showWarmTipToastie(context, "获取设备信息失败,如果您使用的是Android6.0以下系统,请保证授予本软件\"访问电话状态\"的权限",
                    false);
            Statistic.uploadEvent(context, "CCError01");
        }
        return deviceImei;
    }

    /**
     * 获取本地MAC地址
     *
     * @return 设备MAC地址
     */
    public static String getLocalMacAddress(Context context) {
        String macAddress = "NULL";
        try {
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            macAddress = null == macAddress ? "NULL" : macAddress;
        } catch (Exception e) {
            macAddress = "NULL";
        }

        return macAddress;
    }

    /**
     * 获取设备操作系统版本
     *
     * @return 设备操作系统版本, 一般为 Build.VERSION.RELEASE
     */
    public static String getOsVersion() {
        return String.valueOf(android.os.Build.VERSION.RELEASE);
    }

    /**
     * 获取设备操作系统接口版本号
     *
     * @return 设备操作系统接口版本, 一般为 Build.VERSION.SDK_INT
     */
    public static String getOsApiLevel() {
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }

    /**
     * 获取本地时间戳
     */
    public static String getLocalTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 获取国家
     */
    public static String getOsCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * 获取语言
     */
    public static String getOsLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取网络连接类型
     */
    public static String getOsNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        try {
            if (networkInfo.isConnected()) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return "WIFI";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return networkInfo.getSubtypeName();
                }
            }
            return "NO_CONNECTION";
        } catch (Exception e) {
            return "NO_CONNECTION";
        }

    }

    /**
     * 获取已安装应用列表
     */
    public static ArrayList getLocalApps(Context context) {
        ArrayList list = new ArrayList(20);
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pkgInfo : packageInfos) {
            list.add(pkgInfo.packageName);
        }
        return list;
    }

    /**
     * 获取当前sdk版本
     */
    public static String getLocalSdkVersion() {
        return CC_SDK_VERSION;
    }


    /**
     * 获取开发者id
     */
    public static String getDeveloperId(Context context) {
        return getMetaData(context, "CC_DEVELOPER_ID");
    }

    /**
     * 获取meta-data数据
     */
    public static String getMetaData(Context context, String name) {
        String metaData = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

}
