/*
 * Callbacks a splash ad reports to its host: clicks, countdown ticks with a time, dismissal,
 * presentation and errors.
 */
package app.ads.splash;

import app.ads.core.AdError2;

public interface SplashAdListener {

    void onADClicked();

    void onADTick(long time);

    void onADDismissed();

    void onADPresent();

    void onADError(AdError2 adError);
}
