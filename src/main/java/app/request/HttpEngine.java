/*
 * Abstract HTTP engine for tagged asynchronous GET and form POST requests and for cancelling by
 * tag.
 */
package app.request;

import android.content.Context;

import app.download.ResultCallback;
import app.okhttp.OkHttpEngine;

import java.util.Map;

public abstract class HttpEngine {

    /**
     * Always returns the OkHttp engine, whatever the config holds.
     */
    public static HttpEngine create(HttpConfig httpConfig) {
        return new OkHttpEngine(httpConfig);
    }

    public HttpEngine(HttpConfig httpConfig) {}

    /**
     * Nothing to set up: the engine is ready once created.
     */
    public void init(Context context) {}

    /**
     * Results arrive through the callback. The returned handle does not block.
     */
    public abstract CallHandle get(Object tag, String url, ResultCallback callback);

    public abstract CallHandle post(Object tag, String url, Map<String, String> params, ResultCallback callback);

    public abstract void cancel(Object tag);

}
