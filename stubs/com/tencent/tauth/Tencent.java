/* Stand-in for the QQ open SDK (not served by any registry): QQ sign-in. It reaches no server: login answers
 * the listener (on the main looper) with a JSON object holding an openid (made once per device and kept in
 * prefs) and a fresh access_token, both generated locally; getOpenId/getAccessToken return them afterwards.
 * One instance per app id, so repeated createInstance calls see the same sign-in. shareToQQ/shareToQzone
 * check the share's fields as the SDK does and answer the listener (on the main looper): onComplete when the
 * share could be handed to QQ, onError otherwise. Nothing ever answers through an activity result here, so
 * onActivityResultData finds no pending request. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Tencent {
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final Context context;
    private String openId;
    private String accessToken;

    private Tencent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent t = INSTANCES.get(appId);
        if (t == null) {
            t = new Tencent(context);
            INSTANCES.put(appId, t);
        }
        return t;
    }

    public void login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("qq_sign_in", Context.MODE_PRIVATE);
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", id).apply();
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", id);
            answer.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                openId = answer.optString("openid");
                accessToken = answer.optString("access_token");
                listener.onComplete(answer);
            }
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        boolean image = params.getInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT)
                == QQShare.SHARE_TO_QQ_TYPE_IMAGE;
        if (image) {
            answerShare(!isEmpty(params.getString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL)),
                    "image share needs imageLocalUrl", listener);
        } else {
            answerShare(!isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))
                    && !isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE)),
                    "share needs targetUrl and title", listener);
        }
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answerShare(!isEmpty(params.getString(QzoneShare.SHARE_TO_QQ_TARGET_URL))
                && !isEmpty(params.getString(QzoneShare.SHARE_TO_QQ_TITLE)),
                "qzone share needs targetUrl and title", listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
            IUiListener listener) {
        return false;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void answerShare(final boolean ok, final String error, final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    JSONObject answer = new JSONObject();
                    try {
                        answer.put("ret", 0);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    listener.onComplete(answer);
                } else {
                    listener.onError(new UiError(-6, error, null));
                }
            }
        });
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
