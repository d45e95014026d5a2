/* Stand-in for the TUIA ad SDK (not served by any registry): an ad view (usable in layouts). There is no
 * ad server here, so loadAd answers onFailedToReceiveAd on the main looper and the view stays empty. */
package com.db.ta.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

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
                if (listener != null) {
                    listener.onFailedToReceiveAd();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
