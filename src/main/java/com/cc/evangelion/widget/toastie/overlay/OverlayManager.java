/*
 * Routes the app's floating messages one of two ways, chosen by the static isAndroid6 flag. When
 * it is set, they go through toasts (ToastCompat, TimeToast, ToastManager); when it is not, they
 * go through window overlays (ToastOverlay, TimerOverlay). One countdown timer is tracked in
 * either timeToast or timerOverlay. updateTimerOverlay creates it on first use and afterwards only
 * changes its text, and hideTimerOverlay cancels it and clears the field.
 */
package com.cc.evangelion.widget.toastie.overlay;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.cc.evangelion.R;
import com.cc.evangelion.util.DimensionUtil;
import com.cc.evangelion.widget.toastie.newtoast.IToast;
import com.cc.evangelion.widget.toastie.newtoast.OSJudgementUtil;
import com.cc.evangelion.widget.toastie.newtoast.TimeToast;
import com.cc.evangelion.widget.toastie.newtoast.ToastCompat;
import com.cc.evangelion.widget.toastie.toast.ToastManager;

public class OverlayManager {
    /**
     * Defaults to false; it must be set before the first call and left unchanged while a timer is
     * shown, since hide and update consult only the field that matches its current value.
     */
    public static boolean isAndroid6;
    public static IToast timeToast;
    public static TimerOverlay timerOverlay;

    public static void hideTimerOverlay() {
        if (isAndroid6) {
            if (timeToast != null) {
                timeToast.cancel();
            }
            // The field is cleared even when there was nothing to cancel, so the next update
            // builds a fresh timer through showTimerOverlay.
            timeToast = null;
        } else {
            if (timerOverlay != null) {
                timerOverlay.hide();
            }
            timerOverlay = null;
        }
    }

    public static void showHowToOverlay(Context context, String text) {
        if (isAndroid6) {
            // The compat toast takes a single text, so title and message are joined with blank
            // lines around them, and the length is always long on this path.
            ToastCompat.makeText(context.getApplicationContext(), "\n"
                    + context.getString(R.string.toast_title_make_money) +
                    "\n\n" + text + "\n", Toast.LENGTH_LONG).show();
        } else {
            ToastOverlay.make(context, context.getString(R.string.toast_title_make_money), text,
                    ToastOverlay.LENGTH_SHORT).show();
        }
    }

    public static void showTimerOverlay(Context context, int second) {
        try {
            if (isAndroid6) {
                // On MIUI the timer goes through ToastManager, which shows only every fifth second
                // and leaves timeToast null, so each later update comes back through here.
                if (!OSJudgementUtil.isMIUI()) {
                    float px = 64.0F;
                    timeToast = new TimeToast(context.getApplicationContext())
                            .setText(second + "")
                            .setGravity(Gravity.RIGHT | Gravity.TOP, 0, DimensionUtil.dip2px(context, px));
                    timeToast.show();
                } else {
                    ToastManager.showTimerToastMIUI(context, second);
                }
            } else {
                timerOverlay = new TimerOverlay(context.getApplicationContext(), second);
                timerOverlay.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showWarmTipOverlay(Context context, String text) {
        showWarmTipOverlay(context, text, ToastOverlay.LENGTH_SHORT);
    }

    public static void updateTimerOverlay(Context context, int second) {

        // Creation happens only when both fields are null. Example: a first call with 30 builds
        // the timer, and a later call with 29 just replaces its text.
        if (timerOverlay == null && timeToast == null) {
            showTimerOverlay(context, second);
        } else {
            if (isAndroid6) {
                timeToast.update(second + "");
            } else {
                timerOverlay.update(second);
            }
        }
    }

    /**
     * duration only matters on the overlay path; the toast path always uses Toast.LENGTH_LONG.
     */
    public static void showWarmTipOverlay(Context context, String text, int duration) {
        if (isAndroid6) {
            ToastCompat.makeText(context.getApplicationContext(), "\n"
                            + context.getString(R.string.toast_title_warm_tips) + "\n\n"
                            + text + "\n",
                    Toast.LENGTH_LONG).show();
        } else {
            ToastOverlay.make(context, context.getString(R.string.toast_title_warm_tips), text, duration)
                    .show();
        }
    }

}
