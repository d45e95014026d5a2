package com.cc.evangelion.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtil {

    /**
     * dp to whole pixels, rounded to the nearest.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * dp to pixels, unrounded.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
