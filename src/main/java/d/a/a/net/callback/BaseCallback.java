/*
 * Parses responses wrapped in a BaseObj envelope and routes server error codes. parse treats error
 * code "0" as success: the data is decrypted or re-serialized, cached under a key built from URL
 * and tags, and converted to responseClass. Any other code goes to showError and the call is
 * cancelled. For code "6", showError refreshes the token through a single heartbeat guarded by
 * LoginHolder.lock, after which retryAfterRefresh reissues the request. UI work is posted to the
 * inherited handler, and loadingDialog is shared by every instance.
 */
package d.a.a.net.callback;

import android.app.Dialog;
import android.content.Context;

import com.app.pocketmoney.bean.BaseObj;
import com.app.pocketmoney.bean.TokenObj;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.smallgoal.luck.release.R;
import com.umeng.analytics.MobclickAgent;

import app.request.ResponseWrapper;
import util.common.EmptyUtils;
import app.core.CacheManager;
import app.core.ToastUtils;
import app.core.UserApi;
import app.mobile.main.core.state.debug.DebugConfig;
import app.mobile.main.core.state.holder.LoginHolder;
import d.a.a.net.HttpRequester;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;
import app.net.params.Analytics;
import app.net.params.CryptoUtil;
import app.net.params.JsonUtils;
import app.net.params.Logger2;
import app.net.params.ShareUtils;

import java.lang.ref.WeakReference;

public abstract class BaseCallback<T> extends ErrorCallback<T> {
    /**
     * Shared by all callbacks and weakly held. It keeps whichever dialog was last set, which the
     * code "5" branch of showError dismisses before storing its own alert here.
     */
    public static WeakReference<Dialog> loadingDialog;
    /**
     * Guards retryAfterRefresh: the first call sets it and resends. The next call clears it and
     * returns without sending, so a retried request that fails again is not retried in a loop.
     */
    public boolean retrying = false;
    /**
     * Target type for parse; String.class makes parseJson return the decoded JSON text unchanged.
     */
    public Class<T> responseClass;

    public BaseCallback(Class<T> cls) {
        this.responseClass = cls;
    }

    /**
     * Posted to the handler after every showError, including the waiting path where the toast is
     * suppressed. The heartbeat callback in showError overrides it to turn a heartbeat error code
     * into onError.
     */
    public void onErrorShown(String errorCode, String url) {
    }

    /**
     * The reply's result goes to onResponse unless a subclass takes onSuccess itself.
     */
    @Override
    public void onSuccess(String url, T result, int code) {
        onResponse(url, result, code);
    }

    public void onResponse(String url, T result, int code) {
    }

    /**
     * A failed request goes to onFailure unless a subclass takes onError itself.
     */
    @Override
    public void onError(String url, int code) {
        onFailure(url, code);
    }

    public void onFailure(String url, int code) {
    }

    /**
     * Returns the reference just stored so a caller can use it directly.
     */
    public static WeakReference setLoadingDialog(WeakReference weakReference) {
        loadingDialog = weakReference;
        return loadingDialog;
    }

    /**
     * The four getContext variants are identical static accessors for the inherited context field.
     */
    public static Context getContext2(BaseCallback baseCallback) {
        return baseCallback.context;
    }

    public static Context getContext3(BaseCallback baseCallback) {
        return baseCallback.context;
    }

    public static Context getContext(BaseCallback baseCallback) {
        return baseCallback.context;
    }

    public static Context getContext4(BaseCallback baseCallback) {
        return baseCallback.context;
    }

    public static WeakReference getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public T parse(ResponseWrapper wrapper) {
        String fromJsonString = wrapper.getBodyString();
        Logger2.logInfo("__PM.__JSON", "handleResponseInBackground : class = " + responseClass.getSimpleName() + " fromJsonString = " + fromJsonString);
        if (responseClass == null) {
            return null;
        }
        // A body that EmptyUtils does not accept as a JSON object string cancels the call and
        // yields null.
        if (!EmptyUtils.isJsonObjectString(fromJsonString)) {
            setCancelled(true);
            return null;
        }
        Gson gson = new Gson();

        // This first pass reads only the envelope: error code, encrypt flag and raw data. The
        // payload is converted separately once its encryption is resolved.
        BaseObj onError = gson.fromJson(fromJsonString, BaseObj.class);
        Class<T> cls = responseClass;
        // Tags are part of the key, so token requests to one URL with different params are cached
        // separately.
        String buildKey = CacheManager.getNetCacheKey(wrapper.getUrl(), getTags());

        // Only the exact string "0" counts as success; every other code takes the error path
        // below.
        if ("0".equals(onError.getErrorCode())) {
            String decryptData = decryptData(onError);

            // The text is cached before parsing, so the cache holds it even when parseJson then
            // fails and returns null.
            CacheManager.putJson(buildKey, (String) decryptData);
            Logger2.logInfo("__PM.__JSON", "url: " + wrapper.getUrl());
            Logger2.logInfo("__PM.__JSON", "cacheKey: " + buildKey);
            Logger2.logInfo("__PM.__JSON", "responseData: " + fromJsonString);
            Logger2.logInfo("__PM.__JSON", "decryptData: " + decryptData);
            return parseJson(gson, cls, (String) decryptData);
        }

        Logger2.logInfo("__PM.__JSON", buildKey + "\n" + this.context.getClass().getSimpleName() + "__get an error interrupt callback::" + onError.getErrorCode() + "\n" + fromJsonString);
        // For code "6" this call may block the current thread while another request's heartbeat is
        // running.
        showError(onError.getErrorCode(), wrapper.getUrl());
        // retryAfterRefresh clears this cancellation before resending.
        setCancelled(true);
        return null;
    }

    public final String decryptData(BaseObj baseObj) {
        // Null data yields null, which parseJson returns as is for String targets or hands to Gson
        // otherwise.
        Object data = baseObj.getData();
        if (data == null) {
            return null;
        }
        Logger2.logInfo("__PM.__JSON", "baseObj.data is a " + baseObj.getData().getClass().getSimpleName());
        String decrypt;
        // Encrypt flag "1" means data is a ciphertext string decrypted with the current login
        // token. Without a login object it cannot be decrypted and null is returned.
        if ("1".equals(baseObj.getEncrypt())) {

            if (LoginHolder.getLoginObj() == null) {
                return null;
            }
            decrypt = CryptoUtil.decrypt((String) data, LoginHolder.getLoginObj().getToken());
        } else {
            // Unencrypted data is serialized back to JSON text, so both branches hand parseJson a
            // string.
            decrypt = JsonUtils.toJson(data);
        }
        return decrypt;
    }

    public final T parseJson(Gson gson, Class<T> cls, String json) {
        // String targets skip unquoting and Gson and get the raw text.
        if (cls == String.class) {
            return (T) json;
        }
        String unquoted = JsonUtils.unquote(json);
        try {
            return gson.fromJson(unquoted, cls);
        } catch (JsonSyntaxException e) {
            // When the request carried parameters, an extra exception naming the "oper" parameter
            // is reported so the failing operation can be identified. The original exception is
            // reported in every case, and null is returned.
            if (getHeaders() != null && getHeaders().size() > 0) {
                JsonSyntaxException jsonSyntaxException = new JsonSyntaxException(e.getMessage() + " : oper = " + getHeaders().get("oper"), e);
                Analytics.trackErrorInContext(this.context, jsonSyntaxException);
                MobclickAgent.reportError(this.context, jsonSyntaxException);
            }
            Analytics.trackErrorInContext(this.context, e);
            MobclickAgent.reportError(this.context, e);
            return null;
        }
    }

    public final void showError(final String errorCode, final String url) {
        String message;
        // Toasts appear only when DebugConfig.debug is true, and the waiting branch of code "6"
        // turns them off even then.
        boolean showToast = DebugConfig.debug;
        int index = -1;
        // Maps each code string to an index through its hash and an equals check. For example,
        // "10" hashes to 49 * 31 + 48 = 1567 and becomes index 8, while "11" (hash 1568) matches
        // no case and keeps index -1 for the default message. Code "6" becomes index 5 and "5"
        // becomes index 4.
        switch (errorCode.hashCode()) {
            case 49:
                if (errorCode.equals("1")) {
                    index = 0;
                    break;
                }
                break;
            case 50:
                if (errorCode.equals("2")) {
                    index = 1;
                    break;
                }
                break;
            case 51:
                if (errorCode.equals("3")) {
                    index = 3;
                    break;
                }
                break;
            case 52:
                if (errorCode.equals("4")) {
                    index = 2;
                    break;
                }
                break;
            case 53:
                if (errorCode.equals("5")) {
                    index = 4;
                    break;
                }
                break;
            case 54:
                if (errorCode.equals("6")) {
                    index = 5;
                    break;
                }
                break;
            case 55:
                if (errorCode.equals("7")) {
                    index = 9;
                    break;
                }
                break;
            case 56:
                if (errorCode.equals("8")) {
                    index = 6;
                    break;
                }
                break;
            case 57:
                if (errorCode.equals("9")) {
                    index = 7;
                    break;
                }
                break;
            case 1567:
                if (errorCode.equals("10")) {
                    index = 8;
                    break;
                }
                break;
        }
        switch (index) {
            default:
                message = "" + errorCode + "]";
                break;
            case 5:
                message = "" + errorCode + "]";
                // Token expired: refresh it via heartbeat (or wait for a running refresh), then retry
                if (!url.equals(UserApi.getBaseUrl() + "/user/api/heartBeat")) {
                    // Reached only for URLs other than the heartbeat itself, so a heartbeat
                    // failing with "6" cannot start another refresh. The lock makes the first
                    // failing request start the heartbeat while later ones wait.
                    synchronized (LoginHolder.lock) {
                        if (LoginHolder.lock.isRefreshing()) {
                            long currentTimeMillis = System.currentTimeMillis();
                            Logger2.logInfo("__PM.__JSON", "wait for heartBeat(-----" + ShareUtils.getFileName(url) + "-----)");
                            try {
                                // Waits once, with no loop. The notifyAll from either heartbeat
                                // outcome wakes it, and an interrupt is only printed.
                                LoginHolder.lock.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // If the flag is still set after waking, no retry is posted for this
                            // request.
                            if (LoginHolder.lock.isRefreshing()) {
                                Logger2.logInfo("__PM.__JSON", " wait heartBeat done (-----" + ShareUtils.getFileName(url) + "-----)" + (System.currentTimeMillis() - currentTimeMillis) + " ms still refreshing");
                            } else {
                                Logger2.logInfo("__PM.__JSON", " wait heartBeat done (-----" + ShareUtils.getFileName(url) + "-----)" + (System.currentTimeMillis() - currentTimeMillis) + " ms execute retry");
                                // The retry is posted to the handler instead of running while the
                                // lock is held.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        BaseCallback.this.retryAfterRefresh(url, errorCode);
                                    }
                                });
                            }
                            // Waiting requests show nothing; only the request that started the
                            // heartbeat shows a message.
                            message = null;
                            showToast = false;
                        } else {
                            // The flag is set under the lock before the heartbeat is sent, so any
                            // request failing meanwhile waits instead of starting its own.
                            LoginHolder.lock.setRefreshing(true);
                            Logger2.logInfo("__PM.__JSON", "RequestHeartBeat(-----" + ShareUtils.getFileName(url) + "-----)");
                            TokenCallback tokenCallback = new TokenCallback() {
                                @Override
                                public void onTokenRefreshed(String requestUrl, TokenObj heartBeatObj, int statusCode) {
                                    // super stores the new token through LoginHolder.updateToken
                                    // before waiters are woken, so their retries build params with
                                    // it.
                                    super.onTokenRefreshed(requestUrl, heartBeatObj, statusCode);
                                    synchronized (LoginHolder.lock) {
                                        LoginHolder.lock.setRefreshing(false);
                                        LoginHolder.lock.notifyAll();
                                        Logger2.logInfo("__PM.__JSON", "heartBeat done notifyAll (-----" + ShareUtils.getFileName(url) + "-----)");
                                    }
                                    if (DebugConfig.debug) {
                                        ToastUtils.showLongToast(Integer.valueOf(R.string.refreshing_token_complete));
                                    }
                                    BaseCallback.this.retryAfterRefresh(url, errorCode);
                                }

                                @Override
                                public void onError(String requestUrl, int statusCode) {
                                    // Waiters are released on failure too. They then find the flag
                                    // cleared and post their retry, although the token was not
                                    // renewed, while the initiating request retries only on
                                    // success.
                                    synchronized (LoginHolder.lock) {
                                        LoginHolder.lock.setRefreshing(false);
                                        LoginHolder.lock.notifyAll();
                                    }
                                    ToastUtils.showNetworkError();
                                    Logger2.logInfo("__PM.__JSON", "heartBeat failure (-----" + ShareUtils.getFileName(url) + "-----)");
                                }

                                @Override
                                public void onErrorShown(String heartBeatErrorCode, String requestUrl) {
                                    // A heartbeat reply carrying an error code ends in showError
                                    // rather than onError. Routing it here with code -1 still
                                    // clears the flag and wakes the waiters.
                                    onError(requestUrl, -1);
                                }
                            };

                            UserApi.heartBeat(this.context, tokenCallback);
                            // The initiating request's toast, shown in debug builds only, is the
                            // refreshing notice instead of the code text.
                            message = this.context.getString(R.string.refreshing_token);
                        }
                    }
                }
                break;
            case 6:
                message = "" + errorCode + "]，请稍后重试";
                break;
            case 7:
                message = "" + errorCode + "]，可尝试升级新版本";
                break;
            case 0:
            case 1:
            case 2:
                message = "" + errorCode + "]";
                break;
            case 3:
                message = "" + errorCode + "]";
                break;
            case 4:
                message = "" + errorCode + "]";
                // Code "5" closes whichever dialog loadingDialog holds and shows an alert in its
                // place. It stores that alert so the next code "5" closes it before showing
                // another.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseCallback.getLoadingDialog() != null) {
                            Dialog dialog = (Dialog) BaseCallback.getLoadingDialog().get();
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                        Dialog createAlertDialog = DialogUtils.createAlertDialog(BaseCallback.this.context, BaseCallback.this.context.getString(R.string.network_error), BaseCallback.this.context.getString(R.string.try_later_blah_blah), BaseCallback.this.context.getString(R.string.confirm), true, new DialogConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                        BaseCallback.setLoadingDialog(new WeakReference(createAlertDialog));
                        createAlertDialog.show();
                    }
                });
                break;
            case 8:
                message = "" + errorCode + "]";
                break;
            case 9:
                message = "" + errorCode + "]";
                break;
        }
        // Copied into final locals so the posted Runnable can read them.
        final boolean shouldToast = showToast;
        final String shownMessage = message;
        // Runs for every code, so onErrorShown always follows on the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shouldToast) {
                    ToastUtils.showShortToast((Object) shownMessage);
                }
                BaseCallback.this.onErrorShown(errorCode, url);
            }
        });
    }

    public void retryAfterRefresh(String url, String errorCode) {
        Logger2.logInfo("__PM.__JSON", "retry after refresh token : error = " + errorCode + " url = " + url);
        if (this.retrying) {
            this.retrying = false;
            return;
        }
        this.retrying = true;
        // Undoes the cancellation set in parse, so the reissued call does not start out cancelled.
        setCancelled(false);
        // Routing mirrors how the request was first made. Tagged requests go through
        // fetchWithToken so their params are signed again with the current token. Untagged ones
        // replay stored headers with a POST, or a plain GET when none were stored. For example, a
        // call made with fetchWithToken(ctx, url, cb, "a", "b") has tags {"a", "b"} and is rebuilt
        // from them.
        if (getTags() == null) {
            if (getHeaders() == null) {
                HttpRequester.getWithRequest(this.context, url, this);
            } else {
                HttpRequester.getWithParams(this.context, url, getHeaders(), this);
            }
        } else {
            HttpRequester.fetchWithToken(this.context, url, this, getTags());
        }
    }
}
