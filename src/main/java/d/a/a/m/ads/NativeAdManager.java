/*
 * Keeps pools of native ads, one lazily built pool for a fixed slot and a map of pools keyed by
 * configured ad key, and hands out ads from them. refreshAds rebuilds the map from a configuration
 * list: for each entry it clears any old pool under that key, builds a new one through
 * createAdLoader, stores it and starts preloading. getNativeAdView then polls an ad from the pool
 * for a key. Each pool built here gets an AdEventListener that logs exposures and clicks and
 * reports them as analytics events tagged by slot. The map is a plain HashMap with no locking.
 */
package d.a.a.m.ads;

import android.content.Context;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.supplier.bxm.BxmNativeADView;
import com.app.pocketmoney.ads.supplier.gdt.GDTNativeADView;
import com.app.pocketmoney.ads.supplier.pm.PMNativeADView;
import com.app.pocketmoney.ads.supplier.tuia.TuiaNativeADView;
import com.app.pocketmoney.bean.ConfigObj;
import com.qq.e.ads.nativ.ADSize;

import app.account.AppKeys;
import app.ads.loader.BxmLoaderFactory;
import ads.gdt.GdtNativeAdLoaderFactory;
import ads.pm.PmNativeAdLoaderFactory;
import app.ads.nativead.NativeAdLoaderFactory;
import app.ads.pool.NativeADPool;
import app.net.params.Analytics;
import app.net.params.Logger2;
import util.common.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdManager {
    public static String TAG = NativeAdManager.class.getSimpleName() + "";
    /**
     * Built lazily by getOrCreateAdLoader; volatile so that the double-checked creation publishes
     * the fully built pool to other threads.
     */
    public static volatile NativeADPool nativeAdView;
    public static String getTag() {
        return TAG;
    }


    /**
     * Double-checked locking: the unlocked null check skips the class lock once the pool exists,
     * and the second check inside the lock stops two threads that both saw null from building two
     * pools. The pool uses a full-width, auto-height size, the app id from AppKeys and a count of
     * 5, and it reports under the AD_MY_FRAGMENT slot.
     */
    public static NativeADPool getOrCreateAdLoader(Context context) {

        if (nativeAdView == null) {
            synchronized (NativeAdManager.class) {
                if (nativeAdView == null) {
                    ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                    nativeAdView = NativeADPool.create(new GdtNativeAdLoaderFactory(context,
                            "",
                            AppKeys.appIdFirst, adSize), 5);
                    nativeAdView.addListener(new AdEventListener("AD_MY_FRAGMENT"));
                }
            }
        }
        return nativeAdView;
    }


    //原生广告缓存
    public static Map<String, NativeADPool> adViews = new HashMap<>();

    /**
     * A null list leaves the existing pools untouched. If createAdLoader returns null for an
     * entry, the old pool for that key has already been cleared but stays in the map. If a key
     * appears twice in the list, the later entry clears and replaces the pool built for the
     * earlier one.
     */
    public static void refreshAds(Context context, List<ConfigObj.AdView> adViewList) {
        if (adViewList == null) {
            return;
        }

        for (ConfigObj.AdView adView : adViewList) {
            if(adViews.get(adView.getAdKey()) != null) {
                adViews.get(adView.getAdKey()).clear();
            }
            NativeADPool pool = createAdLoader(context, adView);
            if (pool != null) {
                adViews.put(adView.getAdKey(), pool);
                // Preloading starts here; createAdLoader itself does not preload.
                pool.preload();
            }
        }
    }

    /**
     * Returns null when no pool exists for the key; otherwise returns whatever pollAd gives.
     */
    public static NativeADView getNativeAdView(String key) {
        if (adViews.get(key) != null) {
            return adViews.get(key).pollAd();
        }
        return null;
    }

    /**
     * Turns the ad's source string into a loader type and wraps the matching loader factory in a
     * pool. The source is read with hashCode, so a null source throws NullPointerException.
     * Returns null when the source matches no case, or in the TUIA case when the view id is not an
     * integer.
     */
    public static NativeADPool createAdLoader(Context context, ConfigObj.AdView adView) {
        String source = adView.getSource();
        // the source is matched by its hash code first, then by equals
        int sourceType = -1;
        switch (source.hashCode()) {
            case 70423:
                if (source.equals("")) {
                    sourceType = 0;
                }
                break;
            case 2586457:
                if (source.equals("TUIA")) {
                    sourceType = 1;
                }
                break;
            case 66231:
                if (source.equals("")) {
                    sourceType = 2;
                }
                break;
            case 2557:
                if (source.equals("")) {
                    sourceType = 3;
                }
                break;
        }
        NativeADPool nativeAdView = null;
        // Types 0 and 3 create pools with a count of 9, and types 1 and 2 with a count of 1; the
        // default of -1 creates nothing.
        switch (sourceType) {
            case 0:
                ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
                nativeAdView = NativeADPool.create(new GdtNativeAdLoaderFactory(context,
                        "",
                        adView.getViewId(), adSize), 9);
                break;
            case 1:
                // The TUIA factory takes a numeric id, so a view id such as "12ab" is skipped here
                // instead of making parseInt throw.
                if (NumberUtils.isInteger(adView.getViewId())) {
                    nativeAdView = NativeADPool.create(new NativeAdLoaderFactory(context,
                            Integer.parseInt(adView.getViewId()), adView.getAdType()), 1);
                }
                break;
            case 2:
                nativeAdView = NativeADPool.create(new BxmLoaderFactory(context, adView.getViewId(), adView.getAdType()), 1);
                break;
          
            case 3:
                nativeAdView = NativeADPool.create(new PmNativeAdLoaderFactory(context, adView.getViewId()), 9);
                break;
        }
        // Every pool from this method reports under the AD_NEWS_LIST slot, whatever its ad key.
        if (nativeAdView != null) {
            nativeAdView.addListener(new AdEventListener("AD_NEWS_LIST"));
        }
        return nativeAdView;
    }

    /**
     * Turns pool callbacks into log lines and analytics events; slot is the prefix of every event
     * name it sends.
     */
    public static class AdEventListener implements NativeADPool.NativeADViewListener {
        public String slot;

        public AdEventListener(String slot) {
            this.slot = slot;
        }

        /**
         * A TUIA exposure in slot AD_NEWS_LIST is tracked as AD_NEWS_LIST_TUIA_EXPOSURE. A view of
         * any type not listed keeps the bare slot as its tag.
         */
        public final String getAdTag(NativeADView nativeADView) {
            String tag = slot;
            // want to finer grained report
            if (nativeADView instanceof PMNativeADView) {
                tag = slot + "";
            } else if (nativeADView instanceof GDTNativeADView) {
                tag = slot + "";
            } else if (nativeADView instanceof TuiaNativeADView) {
                tag = slot + "_TUIA";
            } else if (nativeADView instanceof BxmNativeADView) {
                tag = slot + "";
            }
            return tag;

        }

        @Override
        public void onPresent(NativeADView adView) {
            // getTag here is the manager's static log tag, not the per-view getAdTag.
            Logger2.logError(getTag(), "onADExposure");
            Analytics.trackEvent(this.getAdTag(adView) + "_EXPOSURE");
        }

        @Override
        public void onClicked(NativeADView adView) {
            Logger2.logError(getTag(), "onADClicked");
            Analytics.trackEvent(this.getAdTag(adView) + "_CLICKED");
        }

        /**
         * Dismissals are neither logged nor tracked.
         */
        @Override
        public void onDismissed(NativeADView adView) {
        }


    }

}
