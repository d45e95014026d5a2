package app.sdk.ads.core.base.util;

import android.content.Context;

public class DensityUtil {
    /** dp to pixels at the context's display density, rounded. */
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
