/*
 * Applies a successful login reply to app state: login info, review status, server config and an
 * analytics group event. onSuccess goes to onLoginSuccess, so onResponse is not called. A subclass
 * overriding onLoginSuccess without calling super skips all of this. applyConfig stores the
 * config, sets the ad flag and ad IDs, triggers the Tao command and refreshes native ads.
 */
package d.a.a.net.callback;

import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.ConfigObj;
import com.app.pocketmoney.bean.LoginObj;

import app.account.AppKeys;
import app.core.AppData;
import app.core.TaoTokenManager;
import app.prefs.LaunchPrefs;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.ConfigHolder;
import d.a.a.m.ads.NativeAdManager;
import app.net.params.Analytics;

public abstract class LoginCallback extends BaseCallback<LoginObj> {


    public LoginCallback() {
        super(LoginObj.class);
    }


    @Override
    public void onSuccess(String url, LoginObj loginObj, int code) {
        onLoginSuccess(url, loginObj, code);
    }

    public void onLoginSuccess(String url, LoginObj loginObj, int code) {
        if (loginObj != null) {
            AppConfigHolder.setLoginInfo(loginObj);
            // Review status is true only when getInReview() equals 1.
            AppData.getInstance().saveInReviewStatus(1 == loginObj.getInReview());
            applyConfig(loginObj.getConfig());
            if (!TextUtils.isEmpty(loginObj.getGroupId())) {
                Analytics.trackEvent("USER_GROUP_" + loginObj.getGroupId());
            }
        }
    }

    public final void applyConfig(ConfigObj configObj) {
        if (configObj != null) {
            ConfigHolder.setConfig(configObj);
            AppData.getInstance().setLocalFlag(configObj.isShowAd());
            // Ad IDs are replaced only by non-empty values, so an empty field keeps the previous
            // AppKeys value.
            if (!TextUtils.isEmpty(configObj.getNaviteExpressAdId())) {
                AppKeys.appIdFirst = configObj.getNaviteExpressAdId();
            }
            if (!TextUtils.isEmpty(configObj.getSplashAdId())) {
                AppKeys.appIdSecond = configObj.getSplashAdId();
            }
            if (configObj.getTaoCommand() != null) {
                TaoTokenManager.tryTriggerToken(configObj.getTaoCommand());
            }
            if (configObj.getRewardVideo() != null) {
                configObj.getRewardVideo().calEnableTime();
            }
            NativeAdManager.refreshAds(MyApplication.getAppContext(), configObj.getAdView());
            NativeAdManager.getOrCreateAdLoader(MyApplication.getAppContext()).preload();
        }
        // Runs even for a null config, saving whatever splash ID AppKeys already holds.
        LaunchPrefs.setSplashAdId(AppKeys.appIdSecond);

    }
}
