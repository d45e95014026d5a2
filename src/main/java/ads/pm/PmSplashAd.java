/*
 * Shows a PM server ad as a splash screen inside a container view. loadAd passes a
 * PmNativeAdLoader to AdSdk.fireEvent, together with an inner NativeAdListener. When ads load,
 * that listener puts the first ad into the container, wires the skip view and starts a 5.5 second
 * countdown. Countdown ticks and finish, skip clicks, ad clicks, renders and errors are then
 * forwarded to the SplashAdListener.
 */
package ads.pm;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.ads.NativeADView;

import app.ads.core.AdError2;
import app.ads.core.AdSdk;
import app.ads.core.NativeAdListener;
import app.ads.splash.SplashAdListener;
import app.ads.splash.SplashFinishListener;

import java.util.List;

public class PmSplashAd implements SplashFinishListener {
    private final static String TAG = "PmADs." + PmSplashAd.class.getSimpleName();

    public Activity activity;
    public ViewGroup container;
    public String appKey;
    /**
     * Kept when the constructor gets 0 or less. For example, a timeout of -1 leaves 3000, so this
     * class never passes -1 to the loader.
     */
    public int timeout = 3000;

    public SplashAdListener listener;
    public View skipView;

    public PmSplashAd(Activity activity, ViewGroup container, View skipView, String appKey,
                      SplashAdListener listener, int timeout) {
        this.activity = activity;
        this.container = container;
        this.skipView = skipView;
        this.appKey = appKey;
        this.listener = listener;
        if (timeout > 0) {
            this.timeout = timeout;
        }
    }

    @Override
    public void loadAd() {
        AdSdk.fireEvent(PmNativeAdLoader.create(activity, appKey, timeout,
                new NativeAdListener() {
                    @Override
                    public void onAdError(AdError2 error) {
                        // Only onAdError is forwarded. onAdFailed is empty, so an error from the
                        // loader, which calls both, reaches the splash listener once.
                        listener.onADError(error);
                    }

                    @Override
                    public void onAdClicked(NativeADView adView) {
                        listener.onADClicked();
                    }


                    @Override
                    public void onADLoaded(List<NativeADView> adViews) {
                        // Only the first ad is used. The PM loader dispatches ads only when the
                        // list is non-empty, so index 0 exists.
                        NativeADView adView = adViews.get(0);
                        // If this ad is already the first child, the method returns without
                        // re-adding the view, resetting the skip listener or restarting the timer.
                        if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
                            return;
                        } else if (container.getChildCount() > 0) {
                            container.removeAllViews();
                        }
                        // An Android View can have only one parent, so addView would throw if the
                        // ad were still attached elsewhere.
                        if (adView.getParent() != null)
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        container.addView(adView);
                        adView.show();
                        // Skipping reports a dismissal straight away and stops the timer below.
                        skipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                countDownTimer.cancel();
                                listener.onADDismissed();
                            }
                        });
                        // Starts only after the ad is added and shown.
                        countDownTimer.start();
                    }

                    @Override
                    public void onAdDismissed(NativeADView adView) {

                    }

                    @Override
                    public void onAdRendered(NativeADView adView) {
                        // The splash counts as presented when the ad view reports its render, not
                        // when it loads.
                        listener.onADPresent();
                    }

                    @Override
                    public void onAdsRefreshed(List<NativeADView> adViews) {

                    }

                    @Override
                    public void onAdFailed(AdError2 error) {

                    }

                    @Override
                    public void onAdExposed() {

                    }
                })
        );
    }

    // dismisses the splash automatically once the ad has been shown for 5.5 seconds
    public CountDownTimer countDownTimer = new CountDownTimer(5500, 100) {
        @Override
        public void onTick(long l) {
            // Passes the milliseconds remaining, in about 100 ms steps down from 5500.
            listener.onADTick(l);
        }

        @Override
        public void onFinish() {
            // Reports the dismissal when the 5500 ms run out, unless a skip click has already
            // cancelled the timer.
            listener.onADDismissed();
        }
    };


}
