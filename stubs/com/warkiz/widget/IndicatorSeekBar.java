/* Replacement for IndicatorSeekBar (com.warkiz.widget, not served by any registry): a SeekBar that also
 * takes a float progress (rounded). Its range is the SeekBar's (android:max in the layout). */
package com.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class IndicatorSeekBar extends SeekBar {
    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }
}
