package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.listener.ResultCallback;

public class CallbackReceiver extends BroadcastReceiver {
    public ResultCallback<Intent> callback;

    public CallbackReceiver(ResultCallback<Intent> callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forwards every intent as-is; a null callback throws here.
        callback.onResult(intent);
    }
}
