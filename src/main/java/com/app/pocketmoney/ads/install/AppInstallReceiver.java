/*
 * Keeps install-tracking URLs keyed by package name and sends an HTTP GET to the matching URL when
 * the system reports that the package was added. Callers register an entry with putPendingInstall
 * before the install happens, and onReceive consumes it. Each entry is used once, so a second
 * ACTION_PACKAGE_ADDED for the same package sends nothing. Replace and remove broadcasts only read
 * the package name.
 */
package com.app.pocketmoney.ads.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ads.http.HttpClient;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AppInstallReceiver extends BroadcastReceiver {

    // key:packageName
    // value:trackingUrl
    public static Map<String, String> pendingInstalls = new HashMap<>();

    /**
     * Overwrites any earlier URL for the same package; a null or empty value ends up sending no
     * request.
     */
    public static void putPendingInstall(String key, String value) {
        pendingInstalls.put(key, value);
    }

    /**
     * 接收应用安装、替换、卸载广播。
     * <br/>
     * 安装时取出该包名对应的地址并发起请求。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getPackageManager();
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
            // Package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is
            // the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // remove rather than get, so each registered URL is requested at most once.
            String trackingUrl = pendingInstalls.remove(packageName);
            if (!TextUtils.isEmpty(trackingUrl)) {
                HttpClient.get(context, trackingUrl, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        String s = "" + e;
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        String s = "" + response.code();
                        // Closing the response releases its connection, since the body is never
                        // read.
                        response.close();
                    }
                });
            }
            String s = "" + packageName;
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
            String s = "" + intent.getData().getSchemeSpecificPart();
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
            String s = "" + intent.getData().getSchemeSpecificPart();
        }
    }
}
