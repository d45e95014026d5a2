/*
 * Callbacks for feed native ads: lists of NativeADView arrive on load and on refresh, single views
 * on click, dismiss and render, and an AdError2 on error or failure.
 */
package app.ads.core;

import com.app.pocketmoney.ads.NativeADView;

import java.util.List;

/**
 * 信息流原生广告监听接口
 */

public interface NativeAdListener {
    void onADLoaded(List<NativeADView> adViewList);

    void onAdsRefreshed( List<NativeADView> adViewList );

    void onAdClicked(NativeADView adView);


    void onAdExposed();

    void onAdDismissed(NativeADView adView);

    void onAdRendered(NativeADView adView);

    void onAdError(AdError2 adError);

    void onAdFailed(AdError2 adError);

}
