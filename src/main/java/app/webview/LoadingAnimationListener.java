/*
 * Updates a LoadingView's progress label from that view's animator, as the loading text followed
 * by a percentage; a value of 42 gives the text then "42%".
 */
package app.webview;

import host.ads.core.libs.adsbase.ui.widget.LoadingView;

import android.animation.ValueAnimator;
import android.os.Build;

public class LoadingAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingView progressView;
    public LoadingAnimationListener(LoadingView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Updates from any animator other than the view's own are ignored.
        if(LoadingView.getAnimator(progressView) == animation) {
            try {
                if(Build.VERSION.SDK_INT >= 11) {
                    // The animated value must print as a plain integer, or parsing throws and the
                    // update is skipped. The cap at 99 keeps the label below 100%.
                    int percent = Integer.valueOf(animation.getAnimatedValue().toString());
                    LoadingView.getProgressLabel(progressView).setText(String.format("%s %d%%", LoadingView.getLoadingText(), Math.min(99, percent)));
                }
            }
            catch (Throwable ignore) {}
        }
    }
}
