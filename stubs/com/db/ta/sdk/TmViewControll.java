/* Stand-in for the TUIA ad SDK (not served by any registry): an ad view (usable in layouts). There is no
 * ad server here: loadAd "receives" a plain ad on the main looper (onReceiveAd, then onAdExposure). The
 * view shows a close button (child 0, content description "close") that answers onCloseClick; a click on
 * the view itself answers onAdClick. */
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TmViewControll extends FrameLayout {
    private TmListener listener;

    public TmViewControll(Context context) {
        super(context);
    }

    public TmViewControll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(TmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onReceiveAd();
                TextView close = new TextView(getContext());
                close.setText("x");
                close.setContentDescription("close");
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCloseClick();
                        }
                    }
                });
                removeAllViews();
                addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END));
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                listener.onAdExposure();
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
