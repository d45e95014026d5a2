/*
 * Loads the native jniutils-lib library when the class first loads and exposes its UDID lookup.
 */
package com.app.pocketmoney.utils;

public class JNIUtils {

    static {
        System.loadLibrary("jniutils-lib");
    }

    /**
     * 获取UDID
     *
     * @return UDID
     */
    public static native String getUDID(String device_id);
}
