/*
 * Fetches native ads from the PM ad server and reports them to a NativeAdListener. onEvent calls
 * requestAds, which POSTs a body built by AdRequestBuilder to host plus a fixed path. The JSON
 * reply is parsed with Gson into PMMobResponseEntity, and each AdInfo is wrapped in a
 * PMNativeADView. Ads, network failure, a bad status, an unreadable body, a JSON parse error and
 * an empty result all go through dispatchAds or dispatchFailure. Both post to the main looper, so
 * the listener is called on the UI thread, not on the HTTP callback thread.
 */
package ads.pm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.entity.PMMobResponseEntity;
import com.app.pocketmoney.ads.supplier.pm.PMNativeADView;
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

public class PmNativeAdLoader implements AdEventListener {
    /** Server setting: the host of the PM ad server that answers the ad list. */
    public static volatile String host = "https://ad-api.adserver.example";

    /**
     * One handler for all instances. Because it is bound to the main looper, it can be created and
     * used from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Context context;
    public final String appKey;
    /**
     * The create overload without a timeout stores -1; the value is handed to HttpClient as given.
     */
    public final int timeout;
    public final NativeAdListener listener;

    public PmNativeAdLoader(Context context, String appKey, NativeAdListener listener, int timeout) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.listener = listener;
        this.timeout = timeout;
    }

    public static PmNativeAdLoader create (@NonNull Context context, @NonNull String appKey, @NonNull NativeAdListener listener) {
        return new PmNativeAdLoader(context, appKey, listener, -1);
    }

    public static PmNativeAdLoader create (@NonNull Context context, @NonNull String appKey, int timeout, @NonNull NativeAdListener listener) {
        return new PmNativeAdLoader(context, appKey, listener, timeout);
    }

    @Override
    public void onEvent() {
        requestAds(1);
    }

    @Override
    public void onEvent(int count) {
        requestAds(count);
    }

    public final void requestAds(final int count) {

        // host is read on each request, so a new value in the volatile field applies to later
        // requests.
        String url = host + "/P4/adUnite/getAdList";
        final String params = AdRequestBuilder.buildRequestBody(context, appKey, count);

        HttpClient.postJsonWithTimeout(context, url, params, timeout, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                dispatchFailure(new AdError2(3001, "网络异常"));
            }

            @Override
            public void onResponse(Call call, final Response response) {
                int code = response.code();
                // Only status 200 is parsed. Any other code closes the response and fails with
                // 5001 plus that code.
                if (code == 200) {
                    String json = null;

                    try {
                        // An IOException while reading the body is reported as a 5001 failure, and
                        // nothing more is done.
                        json = response.body().string();
                    } catch (IOException e) {
                        dispatchFailure(new AdError2(5001, "服务端数据错误: 不能获取数据内容"));
                        return;
                    }

                    Gson gson = new Gson();
                    PMMobResponseEntity adEntity = null;

                    // Stays null unless the entity is non-null, ret is 0 or 2, and adInfo is
                    // non-empty. For example, ret 1 or an empty list leaves it null, which leads
                    // to a 5004 failure.
                    List<NativeADView> adViews = null;

                    try {
                        adEntity = gson.fromJson(json, PMMobResponseEntity.class);
                        // ret 0 and 2 both carry ads
                        if (adEntity != null
                                && (adEntity.getRet() == 0 || adEntity.getRet() == 2)
                                && adEntity.getAdInfo() != null
                                && adEntity.getAdInfo().size() > 0) {
                            adViews = new ArrayList<>();
                            for (PMMobResponseEntity.AdInfo adInfo : adEntity.getAdInfo()) {
                                // Every wrapper shares this loader's listener.
                                adViews.add(new PMNativeADView(context, adInfo, listener));
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        dispatchFailure(new AdError2(5001, "服务端数据错误: Json数据解析错误"));
                        return;
                    }

                    if (adViews != null) {
                        dispatchAds(adViews);
                    } else {
                        dispatchFailure(new AdError2(5004, "没有广告"));
                    }
                } else {
                    // The body is never read on this path, so the response is closed here.
                    response.close();
                    dispatchFailure(new AdError2(5001, "服务端数据错误，返回码：" + code));
                }
            }
        });
    }

    public final void dispatchAds(final List<NativeADView> adViews) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Order here is onADLoaded, then onAdsRefreshed, then onAdExposed; listeners that
                // act in onADLoaded run before the others.
                listener.onADLoaded(adViews);
                listener.onAdsRefreshed(adViews);
                listener.onAdExposed();
            }
        });
    }

    public final void dispatchFailure(final AdError2 error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The same error object goes to onAdError first and then to onAdFailed.
                listener.onAdError(error);
                listener.onAdFailed(error);
            }
        });
    }
}
