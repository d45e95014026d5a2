package sdk.ads.base.lib.common.util;

import android.content.Context;

public class DisplayUtils {
    /** dp to whole pixels, rounded to nearest. */
    public static int dp(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
