package com.cc.evangelion.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.cc.evangelion.LinkConnectLiquid;
import com.cc.evangelion.Rei;
import com.cc.evangelion.common.Log;
import com.cc.evangelion.common.Statistic;
import com.cc.evangelion.helper.SharedPreferenceHelper;
import com.cc.evangelion.util.DeviceInfoUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK's server. Every request is a form POST to {@link #getBaseUrl()} + path with the common
 * parameters (developer, user, device, SDK version); the answer is JSON
 * <code>{"code": 0, "msg": "...", "data": ...}</code> where code 0 is success (a bare JSON array
 * is taken as the data too). Lists are arrays of task objects, each made into a {@link Rei}.
 * <p>
 * The server is a setting: {@link #setBaseUrl(String)}; the default is a placeholder host.
 * Initialization is optional: without it the developer id comes from the manifest meta-data.
 */
public class Longinus {
    public static final String TAG = "Longinus";

    /**
     * Placeholder: set the real server (or a local stand-in) with setBaseUrl.
     */
    public static final String DEFAULT_BASE_URL = "http://cc.example";

    public static final String PATH_INIT = "/sdk/init";
    public static final String PATH_TASK_LIST = "/task/list";
    public static final String PATH_SIGN_LIST = "/sign/list";
    public static final String PATH_USER = "/user/bind";
    public static final String PATH_REPORT = "/task/report";
    public static final String PATH_WEB = "/web";

    /**
     * Values of the "event" parameter of {@link #reportTask}.
     */
    public static final String EVENT_DOWNLOAD_START = "download";
    public static final String EVENT_DOWNLOADED = "downloaded";
    public static final String EVENT_INSTALLED = "installed";
    public static final String EVENT_ACTIVATED = "activated";
    public static final String EVENT_SIGNED = "signed";

    public static volatile String sBaseUrl = DEFAULT_BASE_URL;
    public static String sDeveloperId;
    public static boolean sDebug;
    public static OkHttpClient sClient;
    public static Handler sMainHandler;
    public static final Gson GSON = new Gson();

    /**
     * Sets the server, e.g. "https://host:8080" (a trailing "/" is dropped); null or "" restores
     * the default.
     */
    public static void setBaseUrl(String baseUrl) {
        if (baseUrl == null || baseUrl.trim().length() == 0) {
            sBaseUrl = DEFAULT_BASE_URL;
            return;
        }
        String url = baseUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        sBaseUrl = url;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static synchronized OkHttpClient getHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Registers the device with the server. When that succeeds and a listener is given, the task
     * list is loaded into it.
     *
     * @param developerId the developer id; null reads it from the manifest meta-data
     * @param listener    may be null
     */
    public static void initialize(final Context context, String developerId,
                                  final LinkConnectLiquid listener, boolean debug) {
        sDeveloperId = developerId;
        sDebug = debug;
        post(context, PATH_INIT, commonParams(context), new Result() {
            @Override
            public void onSuccess(Object data) {
                Log.d(TAG, "initialized");
                if (listener != null) {
                    loadTaskList(context, listener);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "initialize failed: " + throwable);
                if (listener != null) {
                    deliverFailure(listener, throwable);
                }
            }
        });
    }

    public static void loadTaskList(Context context, LinkConnectLiquid listener) {
        loadList(context, PATH_TASK_LIST, listener);
    }

    public static void loadSignedAppList(Context context, LinkConnectLiquid listener) {
        loadList(context, PATH_SIGN_LIST, listener);
    }

    /**
     * Tells the server the host app's user id.
     */
    public static void postUserId(Context context, String id) {
        Map<String, String> params = commonParams(context);
        params.put("userId", id == null ? "" : id);
        post(context, PATH_USER, params, new LogResult("postUserId"));
    }

    /**
     * Tells the server how far a task has come: one of the EVENT_ values.
     */
    public static void reportTask(Context context, Rei rei, String event) {
        Map<String, String> params = commonParams(context);
        params.put("event", event);
        params.put("appId", rei.getAppId());
        params.put("orderNumber", rei.getOrderNumber());
        params.put("packageName", rei.getPackageName());
        params.put("type", String.valueOf(rei.getType()));
        params.put("typeName", rei.getTypeName());
        post(context, PATH_REPORT, params, new LogResult("report " + event));
    }

    private static void loadList(final Context context, String path, final LinkConnectLiquid listener) {
        post(context, path, commonParams(context), new Result() {
            @Override
            public void onSuccess(Object data) {
                final List<Rei> list = toReiList(context, data);
                if (listener == null) {
                    return;
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(list);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    deliverFailure(listener, throwable);
                }
            }
        });
    }

    /**
     * Items that don't make a Rei (missing or mistyped fields) are left out.
     */
    private static List<Rei> toReiList(Context context, Object data) {
        List<Rei> list = new ArrayList<>();
        if (data instanceof Map && ((Map) data).get("list") instanceof List) {
            data = ((Map) data).get("list");
        }
        if (!(data instanceof List)) {
            return list;
        }
        for (Object item : (List) data) {
            if (!(item instanceof Map)) {
                continue;
            }
            try {
                list.add(new Rei((Map) item));
            } catch (RuntimeException e) {
                Log.e(TAG, "task left out: " + e);
                Statistic.uploadError(context, e);
            }
        }
        return list;
    }

    private static void deliverFailure(final LinkConnectLiquid listener, final Throwable throwable) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(throwable);
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static Map<String, String> commonParams(Context context) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("developerId", developerId(context));
        params.put("userId", SharedPreferenceHelper.getUserId(context));
        params.put("sdkVersion", DeviceInfoUtils.getLocalSdkVersion());
        params.put("appPackage", context.getPackageName());
        params.put("os", DeviceInfoUtils.getOsType());
        params.put("osVersion", DeviceInfoUtils.getOsVersion());
        params.put("apiLevel", DeviceInfoUtils.getOsApiLevel());
        params.put("model", DeviceInfoUtils.getDeviceModel());
        params.put("imei", imei(context));
        params.put("androidId", androidId(context));
        params.put("network", network(context));
        params.put("timestamp", DeviceInfoUtils.getLocalTimestamp());
        params.put("debug", sDebug ? "1" : "0");
        return params;
    }

    private static String developerId(Context context) {
        if (sDeveloperId == null) {
            String id = DeviceInfoUtils.getDeveloperId(context);
            sDeveloperId = id == null ? "" : id;
        }
        return sDeveloperId;
    }

    /**
     * The IMEI only where it can be read: from Android 10 on, or without the phone-state
     * permission, reading it throws, and DeviceInfoUtils would then report the error through
     * Statistic, which reads it again.
     */
    private static String imei(Context context) {
        if (Build.VERSION.SDK_INT >= 29 || context.checkCallingOrSelfPermission(
                "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = DeviceInfoUtils.getDeviceImei(context);
        return imei == null ? "" : imei;
    }

    private static String androidId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    private static String network(Context context) {
        try {
            return DeviceInfoUtils.getOsNetworkType(context);
        } catch (Exception e) {
            // No network-state permission.
            return "NO_CONNECTION";
        }
    }

    private static void post(Context context, String path, Map<String, String> params, final Result result) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(getBaseUrl() + path).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            // Not an http(s) base URL.
            result.onFailure(e);
            return;
        }
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object data;
                try {
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    data = parse(text);
                } catch (Exception e) {
                    result.onFailure(e);
                    return;
                } finally {
                    response.close();
                }
                result.onSuccess(data);
            }
        });
    }

    /**
     * @return the "data" of a success answer
     * @throws IOException for a non-zero code
     */
    private static Object parse(String text) throws IOException {
        Object json = GSON.fromJson(text, Object.class);
        if (json instanceof Map) {
            Map map = (Map) json;
            Object code = map.get("code");
            if (code instanceof Number && ((Number) code).intValue() != 0) {
                throw new IOException("code " + code + ": " + map.get("msg"));
            }
            return map.get("data");
        }
        return json;
    }

    /**
     * Called on an OkHttp thread.
     */
    private interface Result {
        void onSuccess(Object data);

        void onFailure(Throwable throwable);
    }

    private static class LogResult implements Result {
        private final String mWhat;

        LogResult(String what) {
            mWhat = what;
        }

        @Override
        public void onSuccess(Object data) {
            Log.d(TAG, mWhat + " done");
        }

        @Override
        public void onFailure(Throwable throwable) {
            Log.e(TAG, mWhat + " failed: " + throwable);
        }
    }
}
