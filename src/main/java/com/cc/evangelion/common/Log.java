/*
 * Static log entry points taking a tag and a message, named like Android's Log, with isDebug fixed
 * to the build's generated debug flag; each method only reads that flag into a local.
 */
package com.cc.evangelion.common;

import com.cc.evangelion.BuildConfig;

public class Log {

  public static final boolean isDebug = BuildConfig.DEBUG;

  public static void i(String tag, String logs) {
    boolean isDebug = Log.isDebug;
  }

  public static void e(String tag, String logs) {
    boolean isDebug = Log.isDebug;
  }

  public static void d(String tag, String logs) {
    boolean isDebug = Log.isDebug;
  }

  public static void v(String tag, String logs) {
    boolean isDebug = Log.isDebug;
  }

  public static void w(String tag, String logs) {
    boolean isDebug = Log.isDebug;
  }
}
