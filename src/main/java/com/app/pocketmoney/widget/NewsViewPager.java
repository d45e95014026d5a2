/*
 * ViewPager whose one-argument setCurrentItem always jumps straight to the page without the
 * smooth-scroll animation. The two-argument form still follows its own flag.
 */
package com.app.pocketmoney.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NewsViewPager extends ViewPager {
    public NewsViewPager(Context context) {
        super(context);
    }

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

}
