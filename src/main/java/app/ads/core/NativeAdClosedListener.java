/*
 * Callback that receives the NativeADView a user closed; NewsListAdapter uses it to remove that
 * ad's entry.
 */
package app.ads.core;

import com.app.pocketmoney.ads.NativeADView;

/**
 * Description : 当广告被用户删除以后回调
 */

public interface NativeAdClosedListener {
    void onAdClosed(NativeADView adView);
}
