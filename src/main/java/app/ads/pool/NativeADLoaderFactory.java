/*
 * Creates an ad loader wired to the given listener, so a pool can receive its results.
 */
package app.ads.pool;

import app.ads.core.AdEventListener;
import app.ads.core.NativeAdListener;

public interface NativeADLoaderFactory {
    AdEventListener create(NativeAdListener listener);
}
