/*
 * Shows a small red-packet popup with a main amount and an optional extra amount, then hides it on
 * its own. showRewards restores the title, hides the extra row, decides from the two numeric
 * strings which rows to show, staggers their animations, and queues message 1 on the view's
 * handler after 2 s or 3.5 s. On that message the view hides with a scale-out animation. If the
 * first-news-reward flag read from UserPrefs at construction was true, the handler also clears
 * that flag.
 */
package com.app.pocketmoney.widget.alert.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import app.prefs.UserPrefs;

public class RedPacketSmallView extends RelativeLayout {
    public Context context;
    public TextView titleView;
    /**
     * Holds the title text found in the layout at construction. Each call restores it, so the
     * extra-only title set by an earlier call does not carry over.
     */
    private CharSequence defaultTitle;
    public TextView rewardView;
    public TextView extraRewardView;
    public View rewardLayout;
    public View extraRewardLayout;

    public View rootView;
    /**
     * Read once in the constructor and not read again, so later changes to the preference do not
     * reach a view that already exists.
     */
    public boolean extraEnabled = false;

    public RedPacketSmallView(Context context) {
        this(context, null);
    }

    public RedPacketSmallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showRewards(String reward, String extraReward) {
        //动画
        final Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_enter);
        final Animation hasExtraBackgroundAnimation = AnimationUtils.loadAnimation(context, R.anim.read_money_has_extra_anim);
        final Animation extraItemAnimation = AnimationUtils.loadAnimation(context, R.anim.read_money_extra_anim);

        rootView.setVisibility(View.VISIBLE);
        extraRewardLayout.setVisibility(View.GONE);
        if (titleView != null) {
            titleView.setText(defaultTitle);
        }

        // Float.parseFloat treats "0" and "0.00" as zero, and both skip this branch. Text that
        // does not parse throws NumberFormatException.
        if (!TextUtils.isEmpty(reward) && (Float.parseFloat(reward) != 0)) {
            rewardLayout.setVisibility(VISIBLE);
            if (rewardView != null) {
                //设置奖励金额
                rewardView.setText(reward);
                // The enter animation starts only when the reward text view was found.
                rewardLayout.startAnimation(showAnimation);
            }

            // The extra amount is considered here only together with a non-zero main amount, and
            // it is shown with a "+" prefix.
            if (!TextUtils.isEmpty(extraReward) && Float.parseFloat(extraReward) != 0) {
                extraRewardLayout.setVisibility(View.VISIBLE);
                if (extraRewardView != null) {
                    extraRewardView.setText("+" + extraReward);
                }
                // After 1200 ms the main row plays its has-extra background animation and the
                // extra row plays its item animation.
                if (rewardLayout.getVisibility() == View.VISIBLE) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getRewardLayout(RedPacketSmallView.this).startAnimation(hasExtraBackgroundAnimation);
                            getExtraRewardLayout(RedPacketSmallView.this).startAnimation(extraItemAnimation);
                        }
                    }, 1200);
                }
            }
        } else if (!TextUtils.isEmpty(extraReward) && Float.parseFloat(extraReward) != 0) {
            rewardLayout.setVisibility(View.VISIBLE);
            if (rewardView != null) {
                titleView.setText(getResources().getString(R.string.read_reward_extra_title));
                rewardView.setText(extraReward);
                rewardLayout.startAnimation(showAnimation);
            }
        }
        // The popup stays for 3500 ms only when both rows are visible, and for 2000 ms otherwise.
        // When both amounts are zero, the main row keeps whatever visibility it had before.
        long delay = 2000;
        if (extraRewardLayout.getVisibility() == View.VISIBLE) {
            if (rewardLayout.getVisibility() == View.VISIBLE) {
                delay = 3500;
            }
        }
        // A pending hide is removed first, so a new call restarts the timer.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideFrom(RedPacketSmallView.this);
                // The preference is cleared when the popup hides, not when it is shown. This runs
                // only if the flag was true when this view was built.
                if (isExtraEnabled(RedPacketSmallView.this)) {
                    UserPrefs.setFirstNewsReward(false);
                }
            }
        }
    };

    public static void hideFrom(RedPacketSmallView that) {
        that.hideWithAnimation();
    }

    public static boolean isExtraEnabled(RedPacketSmallView that) {
        return that.extraEnabled;
    }

    public static View getRewardLayout(RedPacketSmallView that) {
        return that.rewardLayout;
    }

    public static View getExtraRewardLayout(RedPacketSmallView that) {
        return that.extraRewardLayout;
    }

    public RedPacketSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet_small, this, true);

        rewardLayout = rootView.findViewById(R.id.read_reward_layout);
        titleView = (TextView) rootView.findViewById(com.db.ta.sdk.R.id.title);
        defaultTitle = titleView != null ? titleView.getText() : null;
        extraRewardLayout = rootView.findViewById(R.id.read_ex_reward_layout);
        extraRewardView = (TextView) rootView.findViewById(R.id.ex_reward);
        // This searches from this view rather than from rootView. Because inflate attached the
        // layout to this view and returned it, both searches start from the same view.
        rewardView = (TextView) findViewById(R.id.reward);
        extraEnabled = UserPrefs.isFirstNewsReward();
    }

    public final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_out);
        rootView.setAnimation(animation);
        rootView.setVisibility(View.GONE);
    }
}
