/*
 * A centered toast with a title and content from the shared toast layout, which takes part in the
 * static sPrevious bookkeeping. show cancels the last recorded toast, records itself, shows, and
 * schedules sPrevious to be cleared after its own display time. safeShow does the same recording
 * on the main thread but cancels nothing. TimerToast reads sPrevious to decide whether to stay
 * hidden.
 */
package com.cc.evangelion.widget.toastie.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.evangelion.R;

public class CustomizedToast extends AbstractToast {
    /**
     * Static and replaced by every constructor call, so all instances post to the handler of the
     * most recently built one.
     */
    public static Handler sInnerHandler;
    public Context mContext;
    public int mDurationMs;

    public CustomizedToast(Context context, String title, String content, int toastDurationStatus) {
        super(context);

        mContext = context;
        // Time in milliseconds before sPrevious is cleared: 3500 for LENGTH_LONG, 2500 otherwise.
        mDurationMs = toastDurationStatus == LENGTH_LONG ? 3500 : 2500;

        sInnerHandler = new Handler(context.getMainLooper());

        setView(initView(context, title, content));
        // Vertically centered, offset 30 pixels down.
        setGravity(Gravity.CENTER_VERTICAL, 0, 30);
        setDuration(toastDurationStatus);
    }

    private View initView(Context context, String title, String content) {
        View mView = View.inflate(context, R.layout.cc_view_toast_custom, null);

        TextView titleTextView = (TextView) mView.findViewById(R.id.cc_title);
        titleTextView.setText(title);

        TextView textTextView = (TextView) mView.findViewById(R.id.cc_content);
        textTextView.setText(content);

        return mView;
    }

    public static CustomizedToast make(Context context, String title, String content, int duration) {
        return new CustomizedToast(context, title, content, duration);
    }

    @Override
    public void resetPrevious() {
        // While sPrevious is this toast, TimerToast ticks are dropped. Example: a short toast
        // shown at 0 ms blocks ticks until the clear runs at 2500 ms.
        sInnerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomizedToast.super.resetPrevious();
            }
        }, mDurationMs);
    }

    public void safeShow() {
        // Posting lets callers on other threads use this; unlike show it does not cancel the
        // previous toast.
        sInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                sPrevious = CustomizedToast.this;
                CustomizedToast.super.show();
                resetPrevious();
            }
        });
    }

    @Override
    public void show() {
        Toast previous = sPrevious;
        if (previous != null) {
            try {
                previous.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        sPrevious = CustomizedToast.this;
        super.show();
        resetPrevious();
    }
}
