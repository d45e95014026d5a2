/*
 * Fetches native ads for one position from the BXM ad server and reports the outcome to a
 * NativeAdListener on the main thread. Calling onEvent, with or without a number, sends a GET
 * whose query string is built from the context and position id. Gson parses the response into a
 * BxmResponseEntity, and a successful entity becomes a one-element list holding one
 * BxmNativeADView. The response callback routes each outcome it handles to either notifySuccess or
 * notifyFailure, and both post to the main looper. Error codes are 3001 for a transport failure,
 * 5001 for unreadable, malformed or non-200 responses, and 5004 when the server answered without
 * success.
 */
package app.ads.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.entity.BxmResponseEntity;
import com.app.pocketmoney.ads.supplier.bxm.BxmNativeADView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.ads.core.AdError2;
import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;
import app.ads.http.HttpClient;
import app.util.AdRequestBuilder;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BxmNativeADLoader implements AdEventListener {
    /** Server setting: the host of the BXM ad server. */
    public static volatile String host = "http://2b.example";
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Context appContext;
    public final String posId;
    public final int adCount;
    public final NativeAdListener listener;
    public final int timeout;

    public BxmNativeADLoader(Context context, String posId, int adCount,
                              NativeAdListener NativeAdListener, int timeout) {
        // Keeps the application context, so a loader that outlives an activity does not hold on to
        // that activity.
        this.appContext = context.getApplicationContext();
        this.posId = posId;
        this.adCount = adCount;
        this.listener = NativeAdListener;
        this.timeout = timeout;
    }

    public static Context getContext(BxmNativeADLoader loader) {
        return loader.appContext;
    }

    public static int getAdCount(BxmNativeADLoader loader) {
        return loader.adCount;
    }

    public static NativeAdListener getListener(BxmNativeADLoader loader) {
        return loader.listener;
    }

    public static BxmNativeADLoader create(@NonNull Context context, @NonNull String posId, int adCount,
                                           @NonNull NativeAdListener NativeAdListener) {
        // A timeout of -1 makes getWithTimeout use the shared client's default timeouts.
        return new BxmNativeADLoader(context, posId, adCount, NativeAdListener, -1);
    }

    @Override
    public void onEvent(int number) {
        // The number is ignored, and the request is identical to the one sent by the no-argument
        // form.
        onEvent();
    }

    @Override
    public void onEvent() {
        String adBody = AdRequestBuilder.buildQueryString(appContext, posId);
        HttpClient.getWithTimeout(appContext, host + "/adMaterialApi/getAdMaterial" + adBody, timeout, new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                AdError2 error = new AdError2(3001, "网络异常");
                failWith(BxmNativeADLoader.this, error);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                // Only 200 is parsed. Other codes close the body unread and fail with 5001, with
                // the code in the message.
                if (code == 200) {
                    String body = null;
                    try {
                        body = response.body().string();
                    } catch (IOException e) {
                        AdError2 error = new AdError2(5001, "服务端数据错误: 不能获取数据内容");
                        failWith(BxmNativeADLoader.this, error);
                        return;
                    }

                    Gson gson = new Gson();
                    BxmResponseEntity responseEntity = null;
                    List<NativeADView> nativeADViews = null;
                    try {
                        responseEntity = gson.fromJson(body, BxmResponseEntity.class);
                        // A null entity, which Gson returns for an empty body, or an entity not
                        // marked successful leaves nativeADViews null and is reported as 5004.
                        if (responseEntity != null && responseEntity.isSuccessed()) {
                            nativeADViews = new ArrayList<>();
                            // All returned material is wrapped in one view built with the loader's
                            // ad count, so a successful delivery always has exactly one element.
                            nativeADViews.add(new BxmNativeADView(getContext(BxmNativeADLoader.this), getAdCount(BxmNativeADLoader.this), responseEntity.getReturnValue(), getListener(BxmNativeADLoader.this)));
                        }
                    } catch (JsonSyntaxException e) {
                        AdError2 error = new AdError2(5001, "服务端数据错误: Json数据解析错误");
                        failWith(BxmNativeADLoader.this, error);
                        return;
                    }
                    if (nativeADViews != null)
                        deliverAds(BxmNativeADLoader.this, nativeADViews);
                    else {
                        AdError2 error = new AdError2(5004, "没有广告");
                        failWith(BxmNativeADLoader.this, error);
                    }
                } else {
                    response.close();
                    AdError2 error = new AdError2(5001, "服务端数据错误，返回码：" + code);
                    failWith(BxmNativeADLoader.this, error);
                }
            }
        });
    }

    public static void deliverAds(BxmNativeADLoader loader, List<NativeADView> nativeADViews) {
        loader.notifySuccess(nativeADViews);
    }

    public static void failWith(BxmNativeADLoader loader, AdError2 error) {
        loader.notifyFailure(error);
    }

    /**
     * Invokes loaded, refreshed and exposed in that order within one main-thread task.
     * NativeADPool fills its queue on refreshed and clears its loading flag on exposed.
     */
    public final void notifySuccess(final List<NativeADView> ads) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getListener(BxmNativeADLoader.this).onADLoaded(ads);
                getListener(BxmNativeADLoader.this).onAdsRefreshed(ads);
                getListener(BxmNativeADLoader.this).onAdExposed();
            }
        });
    }

    /**
     * Both error callbacks fire. NativeADPool reacts only to onAdFailed, which clears its loading
     * flag.
     */
    public final void notifyFailure(final AdError2 error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getListener(BxmNativeADLoader.this).onAdError(error);
                getListener(BxmNativeADLoader.this).onAdFailed(error);
            }
        });
    }
}
