/*
 * Stores a context and app key, so the ad pool can create a PmNativeAdLoader per listener. Loaders
 * made here use the overload without a timeout, so their timeout is -1.
 */
package ads.pm;

import android.content.Context;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;
import app.ads.pool.NativeADLoaderFactory;

public class PmNativeAdLoaderFactory implements NativeADLoaderFactory {


    public final Context context;
    public final String  appKey;

    public PmNativeAdLoaderFactory(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public AdEventListener create(NativeAdListener listener) {
        return PmNativeAdLoader.create(context, appKey, listener);
    }
}
