/*
 * Static entry points for the toast path. Each public show method checks whether it runs on the
 * main thread: if so it calls its unsafe counterpart directly, and if not it posts the call to a
 * main-looper handler created on first use. unsafeShowToast uses AlarmToast on MIUI in
 * accessibility mode and CustomizedToast otherwise. unsafeShowTimerToast builds a TimerToast,
 * except on MIUI from Lollipop on, where it shows nothing.
 */
package com.cc.evangelion.widget.toastie.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cc.evangelion.R;
import com.cc.evangelion.util.DeviceUtil;
import com.cc.evangelion.widget.toastie.newtoast.ToastCompat;

public class ToastManager {
    public static final String TAG = "ToastManager";
    public static Handler sInnerHandler;

    public static boolean isMainThread() {
        // Compares the current thread with the main looper's thread rather than checking for any
        // looper.
        return Thread.currentThread().equals(Looper.getMainLooper().getThread());
    }

    public static void showHowToToast(Context context, String text, boolean isAccessibilityMode) {
        showToast(context, context.getString(R.string.toast_title_make_money), text, isAccessibilityMode);
    }

    public static void showTimerToast(final Context context, final int second) {
        if (!isMainThread()) {
            validateInnerHandler(context);
            sInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    unsafeShowTimerToast(context, second);
                }
            });
        } else {
            unsafeShowTimerToast(context, second);
        }
    }

    public static void showTimerToastMIUI(final Context context, final int second) {
        // Only multiples of five are shown: for example 30 and 25 appear, while 29 through 26 are
        // dropped.
        if (second % 5 != 0){
            return;
        }
        if (!isMainThread()) {
            validateInnerHandler(context);
            sInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(context, second + "", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ToastCompat.makeText(context, second + "", Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(final Context context, final String title, final String content,
                                 final boolean isAccessibilityMode) {
        if (!isMainThread()) {
            validateInnerHandler(context);
            sInnerHandler.post(new Runnable() {
                @Override
                public void run() {
                    unsafeShowToast(context, title, content, isAccessibilityMode);
                }
            });
        } else {
            unsafeShowToast(context, title, content, isAccessibilityMode);
        }
    }

    public static void showWarmTipToast(Context context, String text, boolean isAccessibilityMode) {
        showToast(context, context.getString(R.string.toast_title_warm_tips), text, isAccessibilityMode);
    }

    public static void unsafeShowTimerToast(Context context, int second) {
        // On MIUI with SDK 21 or later this path shows nothing; OverlayManager sends MIUI timers
        // to showTimerToastMIUI.
        if (DeviceUtil.isMiui() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TimerToast.make(context, second).show();
    }

    public static void unsafeShowToast(Context context, String title, String content,
                                       boolean isAccessibilityMode) {
        // Both branches always use LENGTH_SHORT, so the titled toast blocks timer ticks for 2500
        // ms.
        if (isAccessibilityMode && DeviceUtil.isMiui()) {
            AlarmToast.make(context, title, content, CustomizedToast.LENGTH_SHORT)
                    .show();
        } else {
            CustomizedToast.make(context, title, content, CustomizedToast.LENGTH_SHORT)
                    .safeShow();
        }
    }

    public static void validateInnerHandler(Context context) {
        // Created from whichever context arrives first and reused for all later posts.
        if (sInnerHandler == null) {
            sInnerHandler = new Handler(context.getMainLooper());
        }
    }
}
