package host.ads.core.libs.adsbase.ui.widget;

import app.webview.LoadingAnimationListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner over a percent label. startProgress animates the label from 0 towards 100 (shown capped
 * at 99) through LoadingAnimationListener; stopProgress ends it.
 */
public class LoadingView extends LinearLayout {
    public static final long PROGRESS_DURATION = 8000L;

    public ProgressBar progressBar;
    public TextView progressLabel;
    public ValueAnimator animator;

    public LoadingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        progressLabel = new TextView(context);
        progressLabel.setGravity(Gravity.CENTER);
        progressLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        progressLabel.setTextColor(Color.parseColor("#999999"));
        addView(progressLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static ValueAnimator getAnimator(LoadingView view) {
        return view.animator;
    }

    public static TextView getProgressLabel(LoadingView view) {
        return view.progressLabel;
    }

    /** Label text before the percent. The library keeps it hidden, so it is blank here. */
    public static String getLoadingText() {
        return "";
    }

    /** Restarts from 0; call on the UI thread. */
    public void startProgress() {
        stopProgress();
        progressLabel.setText("");
        ValueAnimator anim = ValueAnimator.ofInt(0, 100);
        anim.setDuration(PROGRESS_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new LoadingAnimationListener(this));
        animator = anim;
        anim.start();
    }

    public void stopProgress() {
        ValueAnimator anim = animator;
        animator = null;
        if (anim != null) {
            anim.cancel();
        }
    }
}
