/*
 * Builds a small countdown overlay: a black box 40 by 30 dp with centered text, pinned to the top
 * end corner of the screen. Its window is semi-transparent and takes no focus or touches. The
 * constructor fills in the inherited view and layout fields, so show can be called at once. update
 * then swaps the number in place by posting to the same main-thread handler that show and hide
 * use, which keeps text changes ordered after the view is added.
 */
package com.cc.evangelion.widget.toastie.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cc.evangelion.common.Log;
import com.cc.evangelion.util.DimensionUtil;
import com.cc.evangelion.util.PermissionUtil;

public class TimerOverlay extends Overlay {
    public static final String TAG = "TimerOverlay";
    public static final int TEXT_SIZE = 18;
    public static final int VIEW_HEIGHT = 30;
    public static final int VIEW_WIDTH = 40;

    public TimerOverlay(Context context, int second) {
        super(context);

        setView(getView(context, String.valueOf(second)));
        setLayoutParams(getLayoutParams(context));
    }

    /**
     * Gives getLayoutParams one of the two type tags: system alert when the op check passes, toast
     * otherwise.
     */
    private String detectOverlayType(Context context) {
        // app op 24: system alert window
        boolean overlayPermission = PermissionUtil.checkOp(context, 24);
        return overlayPermission ? TYPE_SYSTEM_ALERT : TYPE_TOAST;
    }

    private WindowManager.LayoutParams getLayoutParams(Context context) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.alpha = 0.8f;
        lp.format = 1;
        lp.gravity = Gravity.END | Gravity.TOP;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With these flags the overlay never takes focus or touches, so input reaches the windows
        // underneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // The string tag from detectOverlayType is mapped back to the matching window type
        // constant.
        lp.type = detectOverlayType(context).equals(TYPE_SYSTEM_ALERT) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                WindowManager.LayoutParams.TYPE_TOAST;
        return lp;
    }

    private View getView(Context context, String s) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        tv.setBackgroundColor(Color.BLACK);
        // Sizes are given in dp and converted to pixels, so the box looks the same across
        // densities; the values match TimerToast's view.
        tv.setWidth((int) DimensionUtil.dpToPx(context, VIEW_WIDTH));
        tv.setHeight((int) DimensionUtil.dpToPx(context, VIEW_HEIGHT));
        tv.setGravity(Gravity.CENTER);
        tv.setText(s);

        return tv;
    }

    public void update(final int second) {
        getmInnerHandler().post(new Runnable() {
            @Override
            public void run() {
                // The cast relies on mView being the TextView set in the constructor; any failure
                // is logged and the text is left as it was.
                try {
                    ((TextView) mView).setText(String.valueOf(second));
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        });
    }
}
