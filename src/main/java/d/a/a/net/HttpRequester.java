/*
 * Static front end over one shared HttpEngine with a 20-second timeout and a MemoryCookieStore.
 * Each helper gives the callback its context and records on it how the request was made. GET
 * helpers clear the callback's headers. getWithParams sends a POST and keeps the parameters as
 * headers unless the callback has tags. fetchWithToken tags the callback with the raw parameters
 * and posts the map that TokenRequest signs. BaseCallback.retryAfterRefresh reads that record to
 * reissue the same request.
 */
package d.a.a.net;

import android.content.Context;

import app.download.FileCallback;
import app.download.ResultCallback;
import app.download.StringCallback;
import app.cookie.MemoryCookieStore;
import app.request.CallHandle;
import app.request.HttpConfig;
import app.request.HttpEngine;
import app.mobile.main.listener.DataCallback;

import d.a.a.net.callback.BaseCallback;
import d.a.a.net.callback.JsonCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Description: 网络请求方法:引用不同的网络类<br/>
 */
public class HttpRequester {
    public static HttpEngine httpClient;

    static {
        String tag = "" + HttpRequester.class.getSimpleName();
        HttpConfig config = new HttpConfig();
        config.setTimeout(20L, TimeUnit.SECONDS);
        config.setCookieStore(new MemoryCookieStore());
        httpClient = HttpEngine.create(config);
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        httpClient.init(context);
    }

    /**
     * Each get overload funnels into getWithRequest; the casts only select its ResultCallback
     * parameter.
     */
    public static CallHandle get(Context context, String url, StringCallback callback) {
        return getWithRequest(context, url, (ResultCallback) callback);
    }

    public static CallHandle get(Context context, String url, FileCallback callback) {
        return getWithRequest(context, url, (ResultCallback) callback);
    }

    public static CallHandle get(Context context, String url, JsonCallback callback) {
        return getWithRequest(context, url, callback);
    }

    /**
     * Cancels the queued and running calls started with this tag (the context given to get or post).
     */
    public static void cancelRequests(Object tag) {
        httpClient.cancel(tag);
    }

    /**
     * Despite the get prefix, this issues httpClient.post with params.
     */
    public static CallHandle getWithParams(Context context, String url, Map<String, String> params, ResultCallback callback) {
        callback.setContext(context);
        // Only untagged callbacks keep params as headers, and retryAfterRefresh replays them
        // through this method. Tagged callbacks are instead rebuilt through fetchWithToken with a
        // fresh token.
        if (callback.getTags() == null) {
            callback.setHeaders(params);
        }
        return httpClient.post(context, url, params, callback);
    }

    public static CallHandle getWithRequest(Context context, String url, ResultCallback callback) {
        callback.setContext(context);
        // Clearing headers makes a later retryAfterRefresh on this callback come back through
        // getWithRequest rather than getWithParams.
        callback.setHeaders((Map<String, String>) null);
        return httpClient.get(context, url, callback);
    }

    /**
     * The post happens inside the DataCallback below, once TokenRequest has produced the signed
     * map, not in this method's own flow.
     */
    public static void fetchWithToken(final Context context, final String url, final BaseCallback callback, final String... params) {

        TokenRequest request = new TokenRequest(params);
        request.setCallback(new DataCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> resultMap) {
                // Tags are set before getWithParams so that it leaves the callback's headers
                // alone. The cache key in parse and any retry then use the raw params.
                callback.setTags(params);
                HttpRequester.getWithParams(context, url, resultMap, callback);
            }
        });
        request.start();
    }
}
