/*
 * Stores the GDT app id, placement id and ad size, so the ad pool can build a new
 * GdtNativeAdLoader for each NativeAdListener it passes to create.
 */
package ads.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.ADSize;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;
import app.ads.pool.NativeADLoaderFactory;

public class GdtNativeAdLoaderFactory implements NativeADLoaderFactory {


    public Context context;
    public String  appId;
    public String  posId;
    public ADSize  adSize;

    public GdtNativeAdLoaderFactory(Context context, String appId, String posId, ADSize adSize) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.adSize = adSize;
    }

    @Override
    public AdEventListener create(NativeAdListener listener) {
        // Each call returns a separate loader with its own NativeExpressAD and view map.
        return GdtNativeAdLoader.create(context, appId, posId, adSize, listener);
    }
}
