/*
 * Reports errors and events to TalkingData's TCAgent through reflection, so that library is only
 * looked up at run time. If the class or method is absent, the failure is logged and the call
 * returns. Invocation and access failures are printed and swallowed as well, so callers get no
 * checked exception from reporting. The two-argument uploadEvent builds a label and a device map
 * and hands them to the four-argument overload.
 */
package com.cc.evangelion.common;

import android.content.Context;

import com.cc.evangelion.auth.AbstractGenerator;
import com.cc.evangelion.util.DeviceInfoUtils;
import com.cc.evangelion.util.ReflectUtil;
import com.cc.evangelion.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

/** Statistics */

public class Statistic {

  public static final String TAG = "Statistic";

  /**
   * An exception thrown inside TCAgent's onError arrives wrapped in InvocationTargetException and
   * is only printed.
   */
  public static void uploadError(Context context, Throwable throwable) {
    try {
      ReflectUtil.invokeStaticMethod("com.tendcloud.tenddata.TCAgent", "onError",
          new Class[]{Context.class, Throwable.class}, new Object[]{context, throwable});
    } catch (ClassNotFoundException e) {
      Log.e(TAG, "TCAgent not found !");
    } catch (NoSuchMethodException e) {
      Log.e(TAG, "No \"onError\" Method");
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  public static void uploadEvent(Context context, String eventId, String label) {
    try {
      ReflectUtil.invokeStaticMethod("com.tendcloud.tenddata.TCAgent", "onEvent",
          new Class[]{Context.class, String.class, String.class},
          new Object[]{context, eventId, label});
    } catch (ClassNotFoundException e) {
      Log.e(TAG, "TCAgent not found !");
    } catch (NoSuchMethodException e) {
      Log.e(TAG, "No \"onEvent\" Method");
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * The label comes from AbstractGenerator for the name OnEvent; the map sends the app name, IMEI,
   * device model, OS version and local SDK version under fixed keys.
   */
  public static void uploadEvent(Context context, String eventId) {
    String methodName = "OnEvent";
    String label = AbstractGenerator.getAbstract(context, methodName);
    String app = Utils.getApplicationName(context);
    String imei = DeviceInfoUtils.getDeviceImei(context);
    String device = DeviceInfoUtils.getDeviceModel();
    String osversion = DeviceInfoUtils.getOsVersion();
    String ccversion = DeviceInfoUtils.getLocalSdkVersion();
    Map<String, String> map = new HashMap<>();
    map.put("app", app);
    map.put("imei", imei);
    map.put("device", device);
    map.put("osversion", osversion);
    map.put("ccversion", ccversion);
    uploadEvent(context, eventId, label, map);
  }

  /**
   * The Class array selects TCAgent's four-parameter onEvent; the raw Map is passed on as given,
   * so any Map type is accepted here.
   */
  public static void uploadEvent(Context context, String eventId, String label,
      Map map) {
    try {
      ReflectUtil.invokeStaticMethod("com.tendcloud.tenddata.TCAgent", "onEvent",
          new Class[]{Context.class, String.class, String.class, Map.class},
          new Object[]{context, eventId, label, map});
    } catch (ClassNotFoundException e) {
      Log.e(TAG, "TCAgent not found !");
    } catch (NoSuchMethodException e) {
      Log.e(TAG, "No \"onEvent\" Method");
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }
}
