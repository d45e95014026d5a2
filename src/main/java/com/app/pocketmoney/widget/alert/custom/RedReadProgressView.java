/*
 * Combines a circular progress bar with a red-packet image that can pulse and then play an open
 * sequence revealing a reward text. setMaxProgress and setProgress keep the bar within
 * 0..maxProgress, and startPulse builds one scale-shake animator on first use and restarts it on
 * later calls. setRewardText sets the text and runs playOpenAnimation. In that sequence the packet
 * and text images slide down 70 dp while the shimmer layer bounces in. 3 s later the images slide
 * back, the shimmer scales out, and it is set GONE when that ends.
 */
package com.app.pocketmoney.widget.alert.custom;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.pocketmoney.widget.progress.CircleProgressBar;
import com.app.pocketmoney.widget.shimmer.ShimmerFrameLayout;
import com.smallgoal.luck.release.R;

import app.net.params.AnimationUtils2;
import util.system.ViewBinder;

public class RedReadProgressView extends FrameLayout {
    public View rootView;

    public ShimmerFrameLayout shimmerLayout;
    public CircleProgressBar progressBar;
    /**
     * The constructor also applies this default to the bar. setMaxProgress updates the field and
     * the bar together, and setProgress clamps against the field.
     */
    public int maxProgress = 100;
    public View packetView;
    public View textImageView;
    public TextView rewardTextView;

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        progressBar.setMax(maxProgress);
    }

    /**
     * The value is clamped before it reaches the bar: with a maximum of 100, an input of 130
     * becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress > maxProgress) {
            progressBar.setProgress(maxProgress);
        } else if (progress < 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(progress);
        }
    }

    public RedReadProgressView(Context context) {
        this(context, null);
    }

    public RedReadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedReadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_red_read_progress, this, true);
        packetView = rootView.findViewById(R.id.img_red_packet);
        textImageView = rootView.findViewById(R.id.img_red_text);
        progressBar = rootView.findViewById(R.id.progress_circle);
        progressBar.setMax(maxProgress);
        progressBar.setProgressFormatter(null);
        shimmerLayout = rootView.findViewById(R.id.shimmer_read_reward);
        rewardTextView = rootView.findViewById(R.id.text_read_reward);
    }

    public ObjectAnimator animator;

    public void startPulse() {
        // The animator is created only once, so later calls reuse the same instance and the same
        // arguments.
        if (animator == null) {
            animator = AnimationUtils2.createScaleShake(packetView, 0.9f, 1.1f, 10.0f, 1000L);
        }
        animator.start();
    }

    public void setRewardText(final String s) {
        rewardTextView.setText(s);
        playOpenAnimation();
    }

    /**
     * Timing from the start of the call: the slide down runs from 0 to 1000 ms and the shimmer
     * grows from 500 to 1500 ms. At 3000 ms the shimmer shrinks until 4000 ms, and the images
     * slide back from 3500 to 4500 ms.
     */
    public final void playOpenAnimation() {

        //红包消失
        float hsb = ViewBinder.dpToPx(getContext(), 70.0f);
        // TranslateAnimation takes pixel offsets, so the 70 dp are turned into pixels first.
        // setFillAfter keeps the images drawn at the end position, but their layout position does
        // not change.
        TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, hsb);
        mAnimation.setFillAfter(true);
        mAnimation.setDuration(1000);

        //文案变大
        ScaleAnimation animation2 = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setStartOffset(500);
        animation2.setFillAfter(true);
        animation2.setDuration(1000);
        animation2.setInterpolator(new BounceInterpolator());
        packetView.startAnimation(mAnimation);
        // One Animation instance drives both image views, so they move in step.
        textImageView.startAnimation(mAnimation);
        shimmerLayout.setVisibility(VISIBLE);
        shimmerLayout.startAnimation(animation2);
        //文案消失
        final TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, hsb, 0);
        translateAnimation.setStartOffset(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
        final ScaleAnimation animation3 = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation3.setFillAfter(true);
        animation3.setDuration(1000);
        animation3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting the shimmer GONE after it shrinks leaves it hidden until the next open
                // sequence makes it VISIBLE again.
                getShimmerLayout(RedReadProgressView.this).setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The runnable is posted through this view's own postDelayed. If the reward text is set
        // again within 3 s, the earlier runnable still fires and plays the closing animations at
        // its original time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getPacketView(RedReadProgressView.this).startAnimation(translateAnimation);
                getTextImageView(RedReadProgressView.this).startAnimation(translateAnimation);
                getShimmerLayout(RedReadProgressView.this).startAnimation(animation3);

            }
        }, 3000);
    }

    public static ShimmerFrameLayout getShimmerLayout(RedReadProgressView that) {
        return that.shimmerLayout;
    }

    public static View getPacketView(RedReadProgressView that) {
        return that.packetView;
    }

    public static View getTextImageView(RedReadProgressView that) {
        return that.textImageView;
    }
}
