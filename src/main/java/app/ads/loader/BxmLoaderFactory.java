/*
 * Captures a context, position id and ad count so a pool can later create a BxmNativeADLoader
 * bound to the pool's own listener. The loader is built without a custom timeout.
 */
package app.ads.loader;

import android.content.Context;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;
import app.ads.pool.NativeADLoaderFactory;

public class BxmLoaderFactory implements NativeADLoaderFactory {
    public final Context context;
    public final String posId;
    public final int count;

    public BxmLoaderFactory(Context context, String posId, int count) {
        this.context = context;
        this.posId = posId;
        this.count = count;
    }

    @Override
    public AdEventListener create(NativeAdListener NativeAdListener) {
        return BxmNativeADLoader.create(context, posId, count, NativeAdListener);
    }
}
