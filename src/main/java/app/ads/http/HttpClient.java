/*
 * Static helpers that build OkHttp requests carrying the device user agent and enqueue them, so
 * callbacks run on OkHttp worker threads. The shared client has fixed timeouts. The WithTimeout
 * variants build a one-off client whose three timeouts are each half the given milliseconds, and
 * they fall back to the shared client when the timeout is zero or negative. getSync is the only
 * blocking call, and it takes the user agent as a string instead of reading it from a Context.
 */
package app.ads.http;

import android.content.Context;

import util.system.DeviceInfo;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static OkHttpClient client;

    static {
        // Connect waits up to 20 seconds, and read and write up to 10 seconds each.
        client = new OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).writeTimeout(10, TimeUnit.SECONDS).build();
    }

    public static void postJson(Context context, String url, String json, Callback callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder()
                .header("User-Agent", DeviceInfo.getUserAgent(context))
                .url(url)
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    public static void postJsonWithTimeout(Context context, String url, String json, int timeout, Callback callback) {
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        Request request = new Request.Builder()
                .header("User-Agent", DeviceInfo.getUserAgent(context))
                .url(url)
                .post(body)
                .build();
        if (timeout > 0) {
            // Uses integer division: a timeout of 3000 gives 1500 ms each for connect, read and
            // write. A timeout of 1 gives 0, which OkHttp treats as no timeout.
            new OkHttpClient.Builder().connectTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .build().newCall(request).enqueue(callback);
        } else
            client.newCall(request).enqueue(callback);
    }


    public static void get(Context context, String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", DeviceInfo.getUserAgent(context))
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    public static void getWithTimeout(Context context, String url, int timeout, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", DeviceInfo.getUserAgent(context))
                .get()
                .build();
        // Same split as in postJsonWithTimeout: 4000 becomes 2000 ms per phase.
        if (timeout > 0) {
            new OkHttpClient.Builder().connectTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout / 2, TimeUnit.MILLISECONDS)
                    .build().newCall(request).enqueue(callback);
        } else
            client.newCall(request).enqueue(callback);
    }

    /**
     * Runs on the calling thread and returns the open response, which the caller must close.
     */
    public static Response getSync(String ua, String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", ua)
                .get()
                .build();
        return client.newCall(request).execute();
    }

    /**
     * A download is a plain GET whose callback writes the body to a file.
     */
    public static void download(Context context, String url, FileDownloadCallback callback) {
        get(context, url, callback);
    }
}
