/*
 * Builds the path where the device's browser is expected to save a task's APK.
 * getBrowserDownloadPath checks Oppo before Vivo; those two use the browser folder under external
 * storage with package-appId.apk, and every other device uses FileUtil.dirPath plus /Download/ and
 * package.apk.
 */
package com.cc.evangelion.common;

import android.content.Context;
import android.os.Environment;

import com.cc.evangelion.Rei;
import com.cc.evangelion.util.DeviceUtil;
import com.cc.evangelion.util.FileUtil;

public class SpecialROM {

  /**
   * These are public and not final, so any caller can change the folder names used by the builders
   * below.
   */
  public static String VIVOBROWSERDOWNLOAD = "/下载/APP/";
  public static String OPPOBROWSERDOWNLOAD = "/ColorOS/Browser/Download/";
  public static String BseDownload = "/Download/";

  public static String getBrowserDownloadPath(Rei rei, Context context) {
    if (DeviceUtil.isOppo()) {
      return oppoDownLoad(rei);
    } else if (DeviceUtil.isVivo()) {
      return vivoDownLoad(rei);
    }
    return baseDownload(rei, context);
  }

  public static String baseDownload(Rei rei, Context context) {
    return FileUtil.dirPath(context)
        + BseDownload
        + rei.getPackageName()
        + ".apk";
  }

  /**
   * For package com.example.app and app id 12 this gives the external storage root followed by
   * /ColorOS/Browser/Download/com.example.app-12.apk.
   */
  public static String oppoDownLoad(Rei rei) {
    return Environment.getExternalStorageDirectory()
        + OPPOBROWSERDOWNLOAD
        + rei.getPackageName()
        + "-"
        + rei.getAppId()
        + ".apk";
  }

  public static String vivoDownLoad(Rei rei) {
    return Environment.getExternalStorageDirectory()
        + VIVOBROWSERDOWNLOAD
        + rei.getPackageName()
        + "-"
        + rei.getAppId()
        + ".apk";
  }

}
