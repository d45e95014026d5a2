package app.ads.http;

import android.content.Context;

import app.util.DeviceInfo;

import g.a0;
import g.b0;
import g.e_2;
import g.f_2;
import g.v;
import g.w;
import g.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public static final v JSON_MEDIA_TYPE = v.a("application/json; charset=utf-8");
    public static w client;

    static {
        client = new w.b_2().a(20, TimeUnit.SECONDS).b(10, TimeUnit.SECONDS).c(10, TimeUnit.SECONDS).a();
    }

    public static void postJson(Context context, String url, String json, f_2 callback) {
        a0 body = a0.a(JSON_MEDIA_TYPE, json);
        z request = new z.a_2()
                .b("User-Agent", DeviceInfo.getUserAgent(context))
                .b(url)
                .a(body)
                .a();
        e_2 call = client.a(request);
        call.a(callback);
    }

    public static void postJsonWithTimeout(Context context, String url, String json, int timeout, f_2 callback) {
        a0 body = a0.a(JSON_MEDIA_TYPE, json);
        z request = new z.a_2()
                .b("User-Agent", DeviceInfo.getUserAgent(context))
                .b(url)
                .a(body)
                .a();
        if (timeout > 0) {
            new w.b_2().a(timeout / 2, TimeUnit.MILLISECONDS)
                    .b(timeout / 2, TimeUnit.SECONDS)
                    .c(timeout / 2, TimeUnit.SECONDS)
                    .a().a(request).a(callback);
        } else
            client.a(request).a(callback);
    }


    public static void get(Context context, String url, f_2 callback) {
        z request = new z.a_2()
                .b(url)
                .b("User-Agent", DeviceInfo.getUserAgent(context))
                .b()
                .a();
        e_2 call = client.a(request);
        call.a(callback);
    }

    public static void getWithTimeout(Context context, String url, int timeout, f_2 callback) {
        z request = new z.a_2()
                .b(url)
                .b("User-Agent", DeviceInfo.getUserAgent(context))
                .b()
                .a();
        if (timeout > 0) {
            new w.b_2().a(timeout / 2, TimeUnit.MILLISECONDS)
                    .b(timeout / 2, TimeUnit.SECONDS)
                    .c(timeout / 2, TimeUnit.SECONDS)
                    .a().a(request).a(callback);
        } else
            client.a(request).a(callback);
    }

    public static b0 getSync(String ua, String url) throws IOException {
        z request = new z.a_2()
                .b(url)
                .b("User-Agent", ua)
                .b()
                .a();
        return client.a(request).T();
    }

    public static void download(Context context, String url, FileDownloadCallback callback) {
        get(context, url, callback);
    }
}
