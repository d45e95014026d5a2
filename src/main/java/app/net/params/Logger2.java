/*
 * Called with tags, messages and Throwables from Analytics and ShareUtils. Each body only checks
 * DebugConfig.debug, so whatever a caller does before the call still runs, such as concatenating
 * the message string.
 */
package app.net.params;

import app.mobile.main.core.state.debug.DebugConfig;

/** 日志入口，当前不输出任何内容 */
public class Logger2 {
  public static void logInfo(String tag, String msg) {
    if (DebugConfig.debug) {
    }
  }

  public static void logTrace(String msg) {
    if (DebugConfig.debug) {
    }
  }

  public static void logDebug(String msg) {
    if (DebugConfig.debug) {
    }
  }

  public static void logWarn(String tag, String msg) {
    if (DebugConfig.debug) {
    }
  }

  public static void logError(String tag, String msg) {
    if (DebugConfig.debug) {
    }
  }

  public static void logLife(String tag, String event) {
    if (DebugConfig.debug) {
      tag = "__life_" + tag;
      event = "onLife:" + event;
    }
  }

  public static void logMessage(String format, Object... args) {
    if (DebugConfig.debug) {
    }
  }

  public static void logError(Throwable error) {
    if (DebugConfig.debug) {
    }
  }

  public static void logError(String msg, Throwable error) {
    if (DebugConfig.debug) {
    }
  }
}
