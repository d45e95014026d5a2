/*
 * HTTP engine built on one OkHttpClient that sends asynchronous GET and form POST requests. The
 * constructor applies the connect timeout, adds a User-Agent interceptor and attaches a cookie jar
 * only when HttpConfig has a cookie store. get and post enqueue the call, tag the request for
 * cancel, and return an OkHttpCall handle. Results come back through OkHttpCallback, which hands
 * them to ResponseDispatcher. That class parses the response on the OkHttp thread and then posts
 * the callbacks to the main thread.
 */
package app.okhttp;

import android.support.annotation.NonNull;

import app.download.ResultCallback;
import app.request.CallHandle;
import app.request.HttpConfig;
import app.request.HttpEngine;
import app.request.ResponseDispatcher;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.Map;

import util.check.UserAgent;

public class OkHttpEngine extends HttpEngine {

    public OkHttpClient client;

    public OkHttpEngine(final HttpConfig httpConfig) {
        super(httpConfig);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout comes from HttpConfig. Read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(httpConfig.getTimeout(), httpConfig.getTimeUnit());
        // Adds the User-Agent header to every request.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                String url = chain.request().url().toString();

                Request.Builder newReq = chain.request().newBuilder();
                // header() replaces any User-Agent already on the request rather than adding a
                // second one.
                newReq.header("User-Agent", UserAgent.get());

                Response response = chain.proceed(newReq.build());

                return response;
            }
        });

        // Without a cookie store the client keeps OkHttp's default jar, which neither stores nor
        // sends cookies.
        if (httpConfig.getCookieStore() != null) {
            builder.cookieJar(new CookieJarAdapter(httpConfig.getCookieStore()));
        }

        client = builder.build();
    }

    @NonNull
    public final CallHandle buildGet(String url, Object tag, ResultCallback callback) {
        OkHttpClient c = client;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The tag is what cancel matches against with equals.
        requestBuilder.tag(tag);
        Call call = c.newCall(requestBuilder.build());
        // enqueue returns at once, and the callback runs later on an OkHttp dispatcher thread.
        call.enqueue(new OkHttpCallback(callback));
        return new OkHttpCall(call);
    }

    @NonNull
    public final CallHandle buildPost(String url, Map<String, String> params, Object tag, ResultCallback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null map sends an empty form body, and the POST is still made.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.add(key, params.get(key));
            }
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.tag(tag);
        requestBuilder.post( builder.build());
        Request request = requestBuilder.build();

        Call call = client.newCall(request);
        call.enqueue(new OkHttpCallback(callback));
        return new OkHttpCall(call);
    }

    @Override
    public CallHandle get(Object tag, String url, ResultCallback callback) {
        return buildGet(url, tag, callback);
    }

    @Override
    public CallHandle post(Object tag, String url, Map<String, String> params, ResultCallback callback) {
        return buildPost(url, params, tag, callback);
    }

    @Override
    public void cancel(Object tag) {
        // Queued and running calls are checked separately, so a matching call is cancelled
        // whichever stage it has reached. The tag must be non-null because equals is called on it.
        for (final Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }

        for (final Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static class OkHttpCallback implements Callback {

        public final ResultCallback callback;

        public OkHttpCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // The tag passed to callbacks is call.request().url().toString(), not the tag object given to
            // get or post.
            String tag = call.request().url().toString();
            ResponseDispatcher.dispatchFailure(tag, e, callback);
        }

        @Override
        public void onResponse(Call call, Response response) {
            String tag = call.request().url().toString();
            try {
                // The body is parsed inside dispatchSuccess on this thread before the response is
                // closed here. Only the already parsed result reaches the main thread.
                ResponseDispatcher.dispatchSuccess(tag, new OkHttpResponse(response), callback);
            } finally {
                response.close();
            }
        }
    }


}
