/*
 * Stores a context and an ad size, and gives each listener passed to create a new native ad loader
 * built from them, so every loader it produces uses the same size.
 */
package app.ads.nativead;

import android.content.Context;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;
import app.ads.pool.NativeADLoaderFactory;

public class NativeAdLoaderFactory implements NativeADLoaderFactory {

    public final Context context;
    public final int adWidth;
    public final int adHeight;

    public NativeAdLoaderFactory(Context context, int adWidth, int adHeight) {
        this.context = context;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    @Override
    public AdEventListener create(NativeAdListener listener) {
        // Returns a new loader on each call; nothing is shared between listeners except the stored
        // context and size.
        return TuiaNativeAdLoader.create(context, adWidth, adHeight, listener);
    }
}
