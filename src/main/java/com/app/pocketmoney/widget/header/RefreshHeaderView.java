/*
 * Provides the header of a pull-to-refresh list and drives its arrow, text, spinner and success
 * icon from the RefreshTrigger callbacks. onStart stores the height that marks the refresh
 * threshold. onMove then swaps the text and rotates the arrow as the pull crosses that threshold.
 * onRefresh shows the spinner, onComplete shows the success icon and onReset hides the icons
 * again. The flipped flag records the arrow's orientation so each rotation animation starts only
 * once per crossing. setRefreshingText can replace the default text shown during a refresh.
 */
package com.app.pocketmoney.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import com.aspsine.irecyclerview.RefreshTrigger;

public class RefreshHeaderView extends RelativeLayout implements RefreshTrigger {
    public TextView refreshTextView;
    public ImageView arrowView;
    public ImageView successView;
    public ProgressBar progressBar;
    /**
     * Threshold from onStart; a pull position beyond it switches to the release prompt.
     */
    public int refreshHeight;

    public Animation rotateUpAnim;
    public Animation rotateDownAnim;

    /**
     * True while the arrow has been rotated up; stops onMove from restarting the animation on
     * every event.
     */
    public boolean flipped = false;

    /**
     * Null means onRefresh uses the default string resource.
     */
    public String refreshingText = null;

    public RefreshHeaderView(Context context) {
        this(context,null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RelativeLayout.inflate(context, R.layout.layout_refresh_header_view, this);
        refreshTextView = (TextView) findViewById(R.id.tvRefresh);
        arrowView = (ImageView) findViewById(R.id.ivArrow);
        successView = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Loaded once here and reused on every threshold crossing.
        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        this.refreshHeight = headerHeight;
        progressBar.setIndeterminate(false);
    }

    @Override
    public void onMove(boolean refreshing, boolean canRefresh, int currentPos) {
        // During a refresh the spinner stays, so move events only change the pulling display.
        if (!refreshing) {
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            successView.setVisibility(View.GONE);
            // With refreshHeight 120, currentPos 100 or 120 shows the swipe text and turns an up
            // arrow back down, while 130 shows the release text and turns the arrow up once.
            if (currentPos <= refreshHeight) {
                if (flipped) {
                    // Clearing first replaces a rotation that is still running instead of stacking
                    // on it.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    flipped = false;
                }
                refreshTextView.setText(R.string.swipe_to_refresh);
            } else {
                refreshTextView.setText(R.string.release_to_refresh);
                if (!flipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    flipped = true;
                }
            }
        }
    }

    @Override
    public void onComplete() {
        // Cleared so the next pull starts with the arrow treated as pointing down.
        flipped = false;
        successView.setVisibility(View.VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        refreshTextView.setText(R.string.refresh_complete);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {
        // Leaves the text as last set and hides all three icons.
        flipped = false;
        successView.setVisibility(View.GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        successView.setVisibility(View.GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        // Falls back to the default resource unless setRefreshingText gave a non-null text.
        if(refreshingText == null ){
            refreshTextView.setText(R.string.refreshing);
        }else{
            refreshTextView.setText(refreshingText);
        }

    }

    /**
     * Takes effect at the next onRefresh; passing null restores the default text.
     */
    public void setRefreshingText(String refreshingText) {
        this.refreshingText = refreshingText;
    }
}
