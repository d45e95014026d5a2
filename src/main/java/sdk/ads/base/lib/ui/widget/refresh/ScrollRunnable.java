package sdk.ads.base.lib.ui.widget.refresh;

import aga.fdf.grd.libs.adsbase.refresh.PullToRefreshBase;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Scrolls the view vertically from one y to another over the given duration, one frame at a time,
 * until it arrives or stop() is called.
 */
public class ScrollRunnable implements Runnable {
    public static final long FRAME_DELAY = 16L;

    public final PullToRefreshBase view;
    public final int fromY;
    public final int toY;
    public final long duration;
    public final Interpolator interpolator = new DecelerateInterpolator();
    public long startTime = -1L;
    public boolean running = true;

    public ScrollRunnable(PullToRefreshBase view, int fromY, int toY, long duration) {
        this.view = view;
        this.fromY = fromY;
        this.toY = toY;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = System.currentTimeMillis();
        if (startTime == -1L) {
            startTime = now;
        }
        float fraction = duration <= 0 ? 1f : Math.min(1f, (now - startTime) / (float) duration);
        int y = fromY + Math.round((toY - fromY) * interpolator.getInterpolation(fraction));
        view.scrollTo(0, y);
        if (fraction < 1f && y != toY) {
            view.postDelayed(this, FRAME_DELAY);
        } else {
            running = false;
        }
    }

    public void stop() {
        running = false;
        view.removeCallbacks(this);
    }
}
