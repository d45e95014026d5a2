/* Stand-in for the TUIA ad SDK (not served by any registry): the stand-alone (interstitial) ad view. */
package com.db.ta.sdk;

import android.content.Context;

public class TMItTm extends TmViewControll {
    public TMItTm(Context context) {
        super(context);
    }
}
