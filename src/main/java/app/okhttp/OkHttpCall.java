package app.okhttp;

import app.request.CallHandle;

import okhttp3.Call;

/**
 * Handle wrapping the Call created by OkHttpEngine's get or post.
 */
public class OkHttpCall extends CallHandle<Call> {

    public OkHttpCall(Call call) {
        super(call);
    }

}
