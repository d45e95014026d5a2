package com.cc.evangelion.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class Utils {

    /**
     * The host app's label, "" when it can't be read.
     */
    public static String getApplicationName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            CharSequence label = context.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class Transformer {

        /**
         * Server values as text. JSON numbers arrive as Double, so a whole number loses its
         * ".0": 1234.0 gives "1234", 12.5 gives "12.5". Null stays null.
         */
        public static String transformObjectToString(Object object) {
            if (object == null) {
                return null;
            }
            if (object instanceof Double || object instanceof Float) {
                double value = ((Number) object).doubleValue();
                if (value == Math.rint(value) && !Double.isInfinite(value)
                        && Math.abs(value) < 9.0E15) {
                    return String.valueOf((long) value);
                }
            }
            return object.toString();
        }
    }
}
