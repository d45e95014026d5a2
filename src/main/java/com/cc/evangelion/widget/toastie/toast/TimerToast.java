/*
 * A short-lived countdown toast that shows a number in a small black box at the top end corner.
 * show stays hidden when sPrevious is a titled CustomizedToast. Otherwise it cancels the previous
 * toast, shows, records itself, and schedules its own cancel 900 ms later, so each tick replaces
 * the last. The main-thread handler is static and built once, by the first instance.
 */
package com.cc.evangelion.widget.toastie.toast;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.evangelion.util.DimensionUtil;

public class TimerToast extends AbstractToast {

    /**
     * Milliseconds after show at which hide cancels this toast.
     */
    public static final int DURATION = 900;
    public static final int OFFSET_X = 0;
    public static final int OFFSET_Y = 0;
    public static final int TEXT_SIZE = 18;
    public static final int VIEW_HEIGHT = 30;
    public static final int VIEW_WIDTH = 40;
    public static Handler sInnerHandler;

    public TimerToast(Context context, String time) {
        super(context);
        super.setDuration(LENGTH_SHORT);
        super.setGravity(Gravity.END | Gravity.TOP, OFFSET_X, OFFSET_Y);
        super.setView(getTimerView(context, time));
        // Built only once, unlike CustomizedToast, which replaces its handler on every
        // construction.
        if (sInnerHandler == null) {
            sInnerHandler = new Handler(context.getMainLooper());
        }
    }

    public static TextView getTimerView(Context context, String time) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        tv.setBackgroundColor(Color.BLACK);
        tv.setWidth((int) DimensionUtil.dpToPx(context, VIEW_WIDTH));
        tv.setHeight((int) DimensionUtil.dpToPx(context, VIEW_HEIGHT));
        tv.setGravity(Gravity.CENTER);
        tv.setText(time);
        return tv;
    }

    private void hide() {
        sInnerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TimerToast.this.cancel();
            }
        }, DURATION);
    }

    public static TimerToast make(Context context, int second) {
        return new TimerToast(context, String.valueOf(second));
    }

    @Override
    public void show() {
        Toast previous = sPrevious;
        // While a titled toast is recorded as the last one, ticks are dropped so they cannot
        // cancel it; CustomizedToast clears that record after its display time.
        if (previous instanceof CustomizedToast) {
            return;
        }

        if (previous != null) {
            try {
                previous.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.show();

        // Recorded after showing and never cleared by this class, so it keeps pointing at the last
        // tick until a CustomizedToast replaces it.
        sPrevious = TimerToast.this;

        hide();
    }
}
