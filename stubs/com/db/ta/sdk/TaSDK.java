/* Stand-in for the TUIA ad SDK (not served by any registry): SDK start-up; nothing to set up here. */
package com.db.ta.sdk;

import android.content.Context;

public class TaSDK {
    public static void init(Context context) {
    }
}
