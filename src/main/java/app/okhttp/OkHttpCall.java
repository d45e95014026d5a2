package app.okhttp;

import app.request.CallHandle;

import g.e_2;

/**
 * Handle wrapping the e_2 call created by OkHttpEngine's get or post.
 */
public class OkHttpCall extends CallHandle<e_2> {

    public OkHttpCall(e_2 call) {
        super(call);
    }

}
