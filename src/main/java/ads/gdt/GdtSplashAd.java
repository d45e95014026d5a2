/*
 * Bridges the GDT splash SDK to the app's SplashAdListener. loadAd builds a SplashAD from the
 * stored activity, container, skip view, ids and fetch delay, and registers this object as its
 * listener. The SDK's click, dismiss, present and tick callbacks are forwarded unchanged. A no-ad
 * error is turned into an AdError2. The public fields are read only inside loadAd, so any change
 * made before that call takes effect.
 */
package ads.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import app.ads.core.AdError2;
import app.ads.splash.SplashAdListener;
import app.ads.splash.SplashFinishListener;

public class GdtSplashAd implements SplashFinishListener, SplashADListener {
    public static final String TAG = "PmADs." + GdtSplashAd.class.getSimpleName();


    public Activity activity;
    public ViewGroup container;
    public String appId;
    public String posId;
    /**
     * Passed to the SplashAD constructor unchanged.
     */
    public int fetchDelay;
    public SplashAdListener listener;
    public View skipView;


    public GdtSplashAd(Activity activity,
                       ViewGroup container, View skipView,
                       String appId, String posId,
                       SplashAdListener splashAdListener, int fetchDelay) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = splashAdListener;
        this.fetchDelay = fetchDelay;
    }

    @Override
    public void onADClicked() {
        listener.onADClicked();
    }

    @Override
    public void onADDismissed() {
        listener.onADDismissed();
    }

    @Override
    public void onADPresent() {
        listener.onADPresent();
    }

    @Override
    public void onADTick(long l) {
        listener.onADTick(l);
    }

    @Override
    public void onNoAD(AdError adError) {
        String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                adError.getErrorCode(),
                adError.getErrorMsg());
        // The code is always 5004, whatever the SDK's own error code was; only the SDK message is
        // kept.
        listener.onADError(new AdError2(5004, adError.getErrorMsg()));
    }

    @Override
    public void loadAd() {
        // SplashAD starts fetching and showing as soon as it is constructed
        new SplashAD(activity, container, skipView, appId, posId, this, fetchDelay);
    }
}
