package com.cc.evangelion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用于操作Android 配置文件的工具类
 */
public class SharedPreferenceUtil {

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences("CC_EVANGELION", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    public static boolean getBooleanValue(Context context, String configName, boolean defaultBoolean) {
        return getSharedPreferences(context).getBoolean(configName, defaultBoolean);
    }

    public static boolean getBooleanValue(Context context, String configName) {
        return getBooleanValue(context, configName, false);
    }

    public static void setBooleanValue(Context context, String configName, boolean booleanValue) {
        getEditor(context).putBoolean(configName, booleanValue).commit();
    }

    public static int getIntegerValue(Context context, String configName, int defaultInt) {
        return getSharedPreferences(context).getInt(configName, defaultInt);
    }

    public static int getIntegerValue(Context context, String configName) {
        return getIntegerValue(context, configName, 0);
    }

    public static void setIntegerValue(Context context, String configName, int intValue) {
        getEditor(context).putInt(configName, intValue).commit();
    }

    public static String getStringValue(Context context, String configName, String defaultString) {
        return getSharedPreferences(context).getString(configName, defaultString);
    }

    public static String getStringValue(Context context, String configName) {
        return getStringValue(context, configName, "");
    }

    public static void setStringValue(Context context, String configName, String stringValue) {
        getEditor(context).putString(configName, stringValue).commit();
    }

}
