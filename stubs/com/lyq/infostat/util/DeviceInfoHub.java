/* Stand-in for the "infostat" device-statistics SDK (not served by any registry): its report can't be
 * sent here, so this does nothing. */
package com.lyq.infostat.util;

import android.content.Context;

public class DeviceInfoHub {
    public static void doStat(Context context) {
    }
}
