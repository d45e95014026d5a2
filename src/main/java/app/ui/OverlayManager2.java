/*
 * Manages windows drawn over other apps: a full-screen prompt that leads the user back to the app,
 * and a short-lived translucent message. Both are added through a WindowManager cached in a static
 * field, and overlayView holds the last window added so that removeOverlay can take it down.
 * handleReturnTo removes any current overlay, brings the app forward, logs the event and, two
 * seconds later, shows the prompt.
 */
package app.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import app.net.params.Analytics;
import app.core.ActivityUtil;

public class OverlayManager2 {
    /**
     * Set once by getWindowManager from the first context it receives, then reused for every later
     * call.
     */
    public static WindowManager windowManager = null;
    /**
     * The window most recently added by createOverlay or showCustomToast; it becomes null when
     * removeOverlay runs or a prompt button is tapped.
     */
    public static View overlayView = null;
    public static void showOverlay(final Context context, final String text, final String content) {
        createOverlay(context, text, content);
    }

    public static void handleReturnTo(final Context context, final String text, final String content) {

        // Both strings must be non-empty; otherwise nothing happens, and the current overlay is
        // not removed either.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(content)) {
            return;
        }
        // The current overlay is removed for any text, even text without RETURN_TO, in which case
        // nothing new is shown.
        removeOverlay(context);
        // showOverlay gets the part between the first and second colon, so "RETURN_TO:abc" gives
        // "abc", and text with nothing after its first colon, or no colon, gives "".
        if (text.contains("RETURN_TO")) {
            // API 21 and later bring the app forward through its tasks; older versions use
            // bringAppToFront.
            if (Build.VERSION.SDK_INT >= 21) {
                ActivityUtil.bringAppTasksToFront(context);
            } else {
                ActivityUtil.bringAppToFront(context);
            }
            Analytics.trackEventWithBranch(context, "OVERLAY_BACK_TO_APP", "CONFIRM");

            // The prompt appears 2000 ms later on the main thread, after the app has been brought
            // forward.
            new Handler(context.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("zhangsan: start");
                    String[] parts = text.split(":", -1);
                    showOverlay(context, parts.length > 1 ? parts[1] : "", content);
                }
            }, 2000);
        }
    }

    /**
     * Does nothing below KITKAT. content is rendered as HTML, so tags in it are formatted rather
     * than shown literally.
     */
    public static void createOverlay(final Context context, String text, String content) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        final View view = View.inflate(context, R.layout.overlay_return_to, null);
        ((TextView) view.findViewById(R.id.content)).setText(Html.fromHtml(content));
        // Confirm and close both clear overlayView and remove this view; close also logs the CLOSE
        // branch. Removal errors are ignored because the view may already be gone.
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOverlayView(null);
                try {
                    obtainWindowManager(context).removeView(view);
                } catch (Exception ignore) {}
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOverlayView(null);
                try {
                    obtainWindowManager(context).removeView(view);
                } catch (Exception ignore) {}

                Analytics.trackEventWithBranch(context, "OVERLAY_BACK_TO_APP", "CLOSE");
            }
        });
        // The prompt fills the screen from the top-left corner. Its flags stay at the default, so
        // unlike the custom toast it takes focus and touches.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 26 the window type is TYPE_APPLICATION_OVERLAY; on API 25 it is TYPE_PHONE;
            // from KITKAT to 24 it is TYPE_TOAST.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        try {
            getWindowManager(context).addView(view, layoutParams);
        } catch (Exception e) {
            // The window is refused without the overlay permission; then nothing is shown.
            return;
        }
        // overlayView is set only after addView succeeds, so a refused window is never recorded.
        overlayView = view;
    }

    public static View setOverlayView(View view) {
        overlayView = view;
        return view;
    }

    public static WindowManager obtainWindowManager(Context context) {
        return getWindowManager(context);
    }

    /**
     * Shows message under the warm-tips title in a centered window at 80% opacity. The window
     * ignores touches and focus, so taps reach whatever is underneath, and it is removed 2500 ms
     * later.
     */
    public static void showCustomToast(final Context context, String message) {
        final View view = View.inflate(context, R.layout.view_toast_custom, null);
        ((TextView) view.findViewById(R.id.slogan)).setText(R.string.toast_title_warm_tips);
        ((TextView) view.findViewById(R.id.content)).setText(message);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.alpha = 0.8f;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > 24) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        try {
            getWindowManager(context).addView(view, layoutParams);
        } catch (Exception e) {
            // The window is refused without the overlay permission; then nothing is shown.
            return;
        }
        overlayView = view;

        // The delayed removal targets this view itself, so an overlay added later is not removed
        // by it.
        new Handler(context.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    obtainWindowManager(context).removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 2500);
    }

    /**
     * Later calls return the cached manager, whatever context they pass.
     */
    public static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    /**
     * Does nothing when no overlay is recorded; removal failures are ignored, and the field is
     * cleared either way.
     */
    public static void removeOverlay(Context context) {
        if (overlayView != null) {
            try {
                getWindowManager(context).removeView(overlayView);
            } catch (Exception ignore) {}
            overlayView = null;
        }
    }
}
