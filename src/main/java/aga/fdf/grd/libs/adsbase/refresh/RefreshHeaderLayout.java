/*
 * Concrete refresh header made of an arrow image, a progress image in the same 40dp box, and a
 * status label beneath them. Each state callback from PullRefreshHeader swaps which image is
 * visible, starts or clears its animation, and sets the matching text from DeviceInfo. The
 * constructor builds the animations before the views. Every step runs inside a catch that swallows
 * any Throwable, so a failure leaves fields null, and the callbacks check the views for null.
 */
package aga.fdf.grd.libs.adsbase.refresh;

import sdk.ads.base.lib.common.util.DisplayUtils;
import sdk.ads.base.lib.common.util.ImageUtils;
import sdk.ads.base.lib.ui.res.DeviceInfo;
import sdk.ads.base.lib.ui.res.IconData;
import sdk.ads.base.lib.ui.widget.refresh.RefreshState;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RefreshHeaderLayout extends PullRefreshHeader {

    /**
     * Arrow shown while pulling; the rotate animations flip it.
     */
    public ImageView arrowImage;
    /**
     * Spinner shown only while refreshing; it starts INVISIBLE.
     */
    public ImageView progressImage;
    public TextView statusText;

    /**
     * Built once in initAnimations and reused for every transition; null if building them failed.
     */
    public Animation rotateUpAnimation;
    public Animation rotateDownAnimation;
    public Animation loadingAnimation;

    public RefreshHeaderLayout(Context context) {
        super(context);
        initAnimations();
        initViews(context);
    }

    /**
     * Returns to the resting look: the arrow is upright and visible (clearAnimation drops the flip
     * kept by fillAfter), the spinner is stopped and hidden, and the pull text is shown.
     */
    @Override
    public void onReset() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
            }

            if (progressImage != null) {
                progressImage.clearAnimation();
                progressImage.setVisibility(View.INVISIBLE);
            }

            setStatusText(DeviceInfo.pullToRefreshText(), false);
        } catch (Throwable th) {
        }
    }

    public final void initViews(Context context) {
        try {
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            // Padding converted from dp to pixels: 5dp above the content and 8dp below it.
            setPadding(0, DisplayUtils.dp(context, 5.0F), 0, DisplayUtils.dp(context, 8.0F));

            arrowImage = new ImageView(context);
            // Ids 2, 3 and 4 give the RelativeLayout rules below something to anchor to.
            arrowImage.setId(2);
            arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            arrowImage.setImageBitmap(ImageUtils.decode(IconData.arrowData()));
            RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(DisplayUtils.dp(context, 40.0F),
                    DisplayUtils.dp(context, 40.0F));
            arrowLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            arrowLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(arrowImage, arrowLP);

            progressImage = new ImageView(context);
            progressImage.setId(3);
            progressImage.setVisibility(View.INVISIBLE);
            progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressImage.setImageBitmap(ImageUtils.decode(IconData.progressData()));
            RelativeLayout.LayoutParams progressLP = new RelativeLayout.LayoutParams(DisplayUtils.dp(context, 40.0F),
                    DisplayUtils.dp(context, 40.0F));
            progressLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progressLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Both images share the same 40dp box centered at the top, and the callbacks keep only
            // one of them visible.
            addView(progressImage, progressLP);

            statusText = new TextView(context);
            statusText.setId(4);
            statusText.setGravity(Gravity.CENTER);
            statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
            statusText.setTextColor(Color.parseColor("#999999"));
            RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // RelativeLayout keeps one anchor per rule, so this second BELOW replaces the first
            // and the label sits under id 3, which fills the same box as id 2.
            textLP.addRule(RelativeLayout.BELOW, 2);
            textLP.addRule(RelativeLayout.BELOW, 3);
            addView(statusText, textLP);
        } catch (Throwable th) {
        }
    }

    public final void setStatusText(String text,boolean isRefreshing){
        if(statusText!=null){
            statusText.setText(text);
        }
    }

    @Override
    public void onPullToRefresh() {
        try {
            if (arrowImage != null) {
                arrowImage.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                // The arrow rotates back down only when coming from RELEASE_TO_REFRESH; going from
                // RESET to PULL_TO_REFRESH shows no animation.
                if (RefreshState.RELEASE_TO_REFRESH == getPreState()) {
                    arrowImage.startAnimation(rotateDownAnimation);
                }
            }

            if (progressImage != null) {
                progressImage.clearAnimation();
                progressImage.setVisibility(View.INVISIBLE);
            }

            setStatusText(DeviceInfo.pullToRefreshText(), false);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onReleaseToRefresh() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                // Turns the arrow from 0 to 180 degrees, and fillAfter keeps it flipped until the
                // next clearAnimation.
                arrowImage.startAnimation(rotateUpAnimation);
            }

            if (progressImage != null) {
                progressImage.clearAnimation();
                progressImage.setVisibility(View.INVISIBLE);
            }

            setStatusText(DeviceInfo.releaseToRefreshText(), false);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onRefreshing() {
        try {
            if (arrowImage != null) {
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.INVISIBLE);
            }

            if (progressImage != null) {
                progressImage.setVisibility(View.VISIBLE);
                // The spinner keeps turning until a later callback clears its animation.
                progressImage.startAnimation(loadingAnimation);
            }

            setStatusText(DeviceInfo.refreshingText(), true);
        } catch (Throwable th) {
        }
    }

    public final void initAnimations() {
        // Durations in milliseconds; 150 is also the delay PullToRefreshBase uses for its scrolls
        // and posted tasks.
        int DURATION = 150;
        int LOADING_DURATION = 1000;
        try {
            // Every rotation pivots on the view's center, at 0.5 of its own width and height.
            rotateUpAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotateUpAnimation.setDuration(DURATION);
            rotateUpAnimation.setFillAfter(true);

            // Starts at −180, which looks the same as the flipped arrow, and turns back to 0.
            rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotateDownAnimation.setDuration(DURATION);
            rotateDownAnimation.setFillAfter(true);

            loadingAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            loadingAnimation.setDuration(LOADING_DURATION);
            loadingAnimation.setRepeatMode(Animation.RESTART);
            // One full turn per second at a steady speed, repeated Integer.MAX_VALUE times, so it
            // spins for the whole refresh.
            loadingAnimation.setRepeatCount(Integer.MAX_VALUE);
            LinearInterpolator mLinearInterpolator = new LinearInterpolator();
            loadingAnimation.setInterpolator(mLinearInterpolator);
        } catch (Throwable th) {
        }
    }
}
