package app.sdk.core.common.util.net.fetch;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.net.params.Logger2;
import app.sdk.core.common.base.download.net.http.HttpRequest;

/**
 * POSTs a JSON body (HttpURLConnection, UTF-8) and returns the reply text of an HTTP 200, or null
 * for anything else (no base URL set, other status, I/O error).
 * Settings: setBaseUrl (no default: the code names no host for this SDK, so nothing is sent until
 * it is set); setTimeoutMs (default 15 s, connect and read).
 */
public class ResponseFetcher {
    public static volatile String baseUrl;
    public static volatile int timeoutMs = 15_000;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setTimeoutMs(int timeout) {
        timeoutMs = timeout;
    }

    /** An absolute request url is kept; an empty or relative one is appended to the base URL. */
    public static String resolve(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        String base = baseUrl;
        if (base == null || base.isEmpty()) {
            return null;
        }
        if (url == null || url.isEmpty()) {
            return base;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    /** body, when null, falls back to the request's own body. */
    public static String fetch(Context context, String body, HttpRequest request) {
        if (request == null) {
            return null;
        }
        String target = resolve(request.getUrl());
        if (target == null) {
            return null;
        }
        String payload = body != null ? body : request.getBody();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] bytes = (payload == null ? "" : payload).getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Throwable e) {
            Logger2.logError(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
