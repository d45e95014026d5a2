package com.cc.evangelion.helper;

import android.content.Context;

import com.cc.evangelion.util.SharedPreferenceUtil;

/**
 * The SDK's own values in its preference file (SharedPreferenceUtil).
 */
public class SharedPreferenceHelper {
    public static final String KEY_DEVICE_OVERVIEW_UPLOADED = "device_overview_uploaded";
    public static final String KEY_TOP_PACKAGE_NAME = "top_package_name";
    public static final String KEY_USER_ID = "user_id";

    public static boolean hasUploadDeviceOverview(Context context) {
        return SharedPreferenceUtil.getBooleanValue(context, KEY_DEVICE_OVERVIEW_UPLOADED);
    }

    public static void uploadedDeviceOverview(Context context) {
        SharedPreferenceUtil.setBooleanValue(context, KEY_DEVICE_OVERVIEW_UPLOADED, true);
    }

    /**
     * The package that was in front when the SDK started ("" when unknown).
     */
    public static void setTopPackageName(Context context, String packageName) {
        SharedPreferenceUtil.setStringValue(context, KEY_TOP_PACKAGE_NAME,
                packageName == null ? "" : packageName);
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferenceUtil.setStringValue(context, KEY_USER_ID, userId == null ? "" : userId);
    }

    /**
     * @return the host app's user id, "" before setUserId
     */
    public static String getUserId(Context context) {
        return SharedPreferenceUtil.getStringValue(context, KEY_USER_ID);
    }
}
