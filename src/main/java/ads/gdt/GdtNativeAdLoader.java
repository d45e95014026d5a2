/*
 * Connects the GDT native express SDK to the app's NativeAdListener. An onEvent call asks
 * NativeExpressAD to load ads, and the SDK then calls back into this object. Each loaded SDK view
 * is wrapped in a GDTNativeADView and stored in a map keyed by that SDK view. Later click,
 * exposure and close callbacks then hand the listener the same wrapper it received at load time.
 */
package ads.gdt;

import android.content.Context;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.supplier.gdt.GDTNativeADView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import app.ads.core.AdError2;
import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GdtNativeAdLoader implements AdEventListener, NativeExpressAD.NativeExpressADListener {


    public final Context context;
    public final NativeAdListener listener;
    public final NativeExpressAD  nativeExpressAD;
    /**
     * Holds one entry per SDK view from onADLoaded. An entry is removed only when onADClosed finds
     * it.
     */
    public final Map<NativeExpressADView, NativeADView> adViews;

    public GdtNativeAdLoader(Context context, String appId, String posId,
                             ADSize adSize, NativeAdListener listener) {
        // Keeps the application context, so this loader and the wrappers it builds do not hold on
        // to the caller's own Context.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // Passes this as the SDK listener, so every NativeExpressAD callback below arrives on this
        // instance.
        this.nativeExpressAD = new NativeExpressAD(this.context, adSize, appId, posId, this);
        this.adViews = new HashMap<>();
    }

    public static GdtNativeAdLoader create(Context context, String appId, String posId,
                                           ADSize adSize, NativeAdListener listener) {
        return new GdtNativeAdLoader(context, appId, posId, adSize, listener);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Returns null for a view that this loader never loaded or has already closed, and that
        // null is passed to the listener unchanged.
        NativeADView nativeADView = adViews.get(nativeExpressADView);
        listener.onAdClicked(nativeADView);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // The listener is told first, while the wrapper is still in the map; only then is the
        // wrapper closed and its entry removed.
        listener.onAdDismissed(adViews.get(nativeExpressADView));
        if (adViews.get(nativeExpressADView) != null) {
            adViews.get(nativeExpressADView).close();
            adViews.remove(nativeExpressADView);
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // The SDK's exposure callback is reported as onAdRendered. onAdExposed is sent once, at
        // load time, for the whole batch.
        listener.onAdRendered(adViews.get(nativeExpressADView));
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // Builds one wrapper per SDK view, in the SDK's order, so the list and the map hold the
        // same wrappers.
        List<NativeADView> _listener = new ArrayList<>(list.size());
        for (NativeExpressADView nativeExpressADView : list) {
            GDTNativeADView gdtNativeADView = new GDTNativeADView(context, nativeExpressADView, listener);
            _listener.add(gdtNativeADView);
            adViews.put(nativeExpressADView, gdtNativeADView);
        }
        // Order here is onAdsRefreshed, then onADLoaded, then onAdExposed, with the same list
        // passed to both list callbacks.
        listener.onAdsRefreshed(_listener);
        listener.onADLoaded(_listener);
        listener.onAdExposed();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's error is dropped, and each failure callback receives its own AdError2 with
        // code 5004.
        listener.onAdFailed(new AdError2(5004, "没有广告"));
        listener.onAdError(new AdError2(5004, "没有广告"));
    }

    @Override
    public void onEvent() {
        // The no-argument event requests a single ad.
        this.nativeExpressAD.loadAD(1);
    }

    @Override
    public void onEvent(int count) {
        this.nativeExpressAD.loadAD(count);

    }

}
