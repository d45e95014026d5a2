/* Stand-in for the TalkingData analytics SDK (not served by any registry): nothing is sent anywhere.
 * The four-argument onEvent is reached by reflection (com.cc.evangelion.common.Statistic). */
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.Map;

public class TCAgent {
    public static void init(Context context, String appId, String channel) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
    }

    public static void onError(Context context, Throwable error) {
    }
}
