/*
 * Broadcast receiver that hands each received Intent, unchanged, to the DataCallback given at
 * construction, so the handling lives in that callback.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.mobile.main.listener.DataCallback;

public class CallbackReceiver extends BroadcastReceiver {
    public DataCallback<Intent> callback;

    public CallbackReceiver(DataCallback<Intent> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onResult(intent);
    }
}
