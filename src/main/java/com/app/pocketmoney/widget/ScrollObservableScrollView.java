/*
 * ScrollView that passes each scroll position change to a single optional observer after the base
 * class has handled it.
 */
package com.app.pocketmoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollObservableScrollView extends ScrollView {
    public ScrollObserver observer;

    /** 滑动监听接口 */
    public interface ScrollObserver {
        /**
         * Receives the new and previous horizontal and vertical scroll offsets.
         */
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    public ScrollObservableScrollView(Context context) {
        super(context);
    }

    public ScrollObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (observer != null) {
            observer.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any previous observer; passing null stops the notifications.
     */
    public void setObserver(ScrollObserver observer) {
        this.observer = observer;
    }
}
