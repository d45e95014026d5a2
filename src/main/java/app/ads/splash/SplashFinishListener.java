/*
 * Single-method callback whose loadAd asks the implementer to load an ad.
 */
package app.ads.splash;

public interface SplashFinishListener {

    void loadAd();
}
