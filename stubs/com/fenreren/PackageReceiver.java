/* Stand-in for the DevInit offer-wall SDK (not served by any registry): DevInitService's broadcast receiver; the
 * offer work it would start can't be done here, so it ignores what it gets. */
package com.fenreren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    public PackageReceiver(DevInitService service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
