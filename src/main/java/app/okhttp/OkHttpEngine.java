package app.okhttp;

import android.support.annotation.NonNull;

import app.download.ResultCallback;
import app.request.CallHandle;
import app.request.HttpConfig;
import app.request.HttpEngine;
import app.request.ResponseDispatcher;

import g.b0;
import g.e_2;
import g.f_2;
import g.q;
import g.u;
import g.w;
import g.z;

import java.io.IOException;
import java.util.Map;

import util.check.UserAgent;

/**
 * One client per config. Requests are enqueued with an OkHttpCallback and can be cancelled by the
 * tag object passed to get or post.
 */
public class OkHttpEngine extends HttpEngine {

    public w client;

    public OkHttpEngine(final HttpConfig httpConfig) {
        super(httpConfig);
        w.b_2 builder = new w.b_2();
        // Uses the configured timeout and unit, which default to 20 seconds.
        builder.a(httpConfig.getTimeout(), httpConfig.getTimeUnit());
        // Adds the User-Agent header to every request.
        builder.a(new u() {
            @Override
            public b0 a(u.a_2 chain) throws IOException {
                String url = chain.S().h().toString();

                z.a_2 newReq = chain.S().f();
                newReq.b("User-Agent", UserAgent.get());

                b0 response = chain.a(newReq.a());

                return response;
            }
        });

        // Without a cookie store, no CookieJarAdapter is installed.
        if (httpConfig.getCookieStore() != null) {
            builder.a(new CookieJarAdapter(httpConfig.getCookieStore()));
        }

        client = builder.a();
    }

    @NonNull
    public final CallHandle buildGet(String url, Object tag, ResultCallback callback) {
        w c = client;
        z.a_2 requestBuilder = new z.a_2();
        requestBuilder.b(url);
        requestBuilder.a(tag);
        e_2 call = c.a(requestBuilder.a());
        call.a(new OkHttpCallback(callback));
        return new OkHttpCall(call);
    }

    @NonNull
    public final CallHandle buildPost(String url, Map<String, String> params, Object tag, ResultCallback callback) {
        q.a_2 builder = new q.a_2();
        // Null params add no fields.
        if (params != null) {
            for (String key : params.keySet()) {
                builder.a(key, params.get(key));
            }
        }
        z.a_2 requestBuilder = new z.a_2();
        requestBuilder.b(url);
        requestBuilder.a(tag);
        requestBuilder.a( builder.a());
        z request = requestBuilder.a();

        e_2 call = client.a(request);
        call.a(new OkHttpCallback(callback));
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
        for (final e_2 call : client.g().c()) {
            if (tag.equals(call.S().g())) {
                call.cancel();
            }
        }

        for (final e_2 call : client.g().d()) {
            if (tag.equals(call.S().g())) {
                call.cancel();
            }
        }
    }

    /**
     * Hands results to ResponseDispatcher. If callback is null, both results and failures are
     * dropped there.
     */
    public static class OkHttpCallback implements f_2 {

        public final ResultCallback callback;

        public OkHttpCallback(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        public void a(e_2 call, IOException e) {
            // The tag passed to callbacks is call.S().h().toString(), not the tag object given to
            // get or post.
            String tag = call.S().h().toString();
            ResponseDispatcher.dispatchFailure(tag, e, callback);
        }

        @Override
        public void a(e_2 call, b0 response) {
            String tag = call.S().h().toString();
            ResponseDispatcher.dispatchSuccess(tag, new OkHttpResponse(response), callback);
        }
    }


}
