package com.cc.evangelion.widget.toastie;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cc.evangelion.util.PermissionUtil;
import com.cc.evangelion.widget.toastie.overlay.OverlayManager;
import com.cc.evangelion.widget.toastie.toast.ToastManager;

/**
 * The SDK's tips and countdown, callable from any thread (the activators call it from their
 * worker threads). Every call is posted to the main looper, in call order.
 * <p>
 * The countdown goes through OverlayManager: a window overlay below Android 6, a toast from
 * Android 6 on ({@link OverlayManager#isAndroid6}), where apps can't add toast windows and
 * overlays need the user's grant. Tips go to a window card where an overlay may be drawn (below
 * Android 6 with the op allowed), otherwise to a toast.
 */
public class Toastie {
    public static Handler sMainHandler;

    private static void post(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }

    private static void selectTimerKind() {
        OverlayManager.isAndroid6 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Shows a new countdown at second, replacing one already shown.
     */
    public static void showTimer(Context context, final int second) {
        final Context app = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                OverlayManager.hideTimerOverlay();
                selectTimerKind();
                OverlayManager.showTimerOverlay(app, second);
            }
        });
    }

    /**
     * Sets the countdown to second; shows it first when none is shown.
     */
    public static void updateTimer(Context context, final int second) {
        final Context app = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                if (OverlayManager.timerOverlay == null && OverlayManager.timeToast == null) {
                    selectTimerKind();
                }
                OverlayManager.updateTimerOverlay(app, second);
            }
        });
    }

    public static void hideTimer() {
        post(new Runnable() {
            @Override
            public void run() {
                OverlayManager.hideTimerOverlay();
            }
        });
    }

    /**
     * A "warm tips" card with text. Empty text shows nothing.
     *
     * @param isAccessibilityMode passed to ToastManager (on MIUI such a toast goes through an
     *                            alarm broadcast)
     */
    public static void showWarmTipToastie(Context context, final String text,
                                          final boolean isAccessibilityMode) {
        if (text == null || text.length() == 0) {
            return;
        }
        final Context app = context.getApplicationContext();
        post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        && PermissionUtil.checkOp(app, PermissionUtil.OP_SYSTEM_ALERT_WINDOW)) {
                    selectTimerKind();
                    OverlayManager.showWarmTipOverlay(app, text);
                } else {
                    ToastManager.showWarmTipToast(app, text, isAccessibilityMode);
                }
            }
        });
    }
}
