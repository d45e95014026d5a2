/*
 * Shows a short-lived reward popup for up to three string values: a base coin amount, an extra
 * coin amount and an extra packet amount. showRewards decides which rows to show, staggers their
 * animations with delayed Handler posts, and then queues message 1 on the view's own handler. That
 * message hides the view with a scale-out animation after 1.2 s, or after 2.7 s when the base row
 * and an extra row are both showing. The static accessors let the posted runnables reach the row
 * views.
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

import util.common.NumberUtils;

public class ReadCoinRewardView extends RelativeLayout {
    public Context context;
    public TextView titleView;
    public TextView rewardView;
    public TextView extraRewardView;
    public View coinView;
    public View extraCoinView;
    public View extraPacketView;
    public TextView extraPacketRewardView;
    public View rootView;
    public ReadCoinRewardView(Context context) {
        this(context, null);
    }

    public ReadCoinRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes a null title, so showRewards leaves the current title text unchanged.
     */
    public void show(String coins, String extraCoin, String extraPacket) {
        showRewards(null, coins, extraCoin, extraPacket);
    }

    public ReadCoinRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // attachToRoot is true, so rootView is this view, and the show and hide calls act on the
        // whole popup.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_read_coin_reward, this, true);
        titleView = (TextView) rootView.findViewById(R.id.read_reward_title);
        rewardView = (TextView) rootView.findViewById(R.id.read_reward);
        extraRewardView = (TextView) rootView.findViewById(R.id.extra_read_reward);
        TextView coinAlertView = (TextView) rootView.findViewById(R.id.extra_coin_alert);

        coinView = rootView.findViewById(R.id.read_coin);
        extraCoinView = rootView.findViewById(R.id.read_extra_coin);
        extraPacketView = rootView.findViewById(R.id.read_extra_packet);
        extraPacketRewardView = (TextView) rootView.findViewById(R.id.extra_packet_reward);
    }

    public void showRewards(String title, String coins, String extraCoin, String extraPacket) {
        //动画
        final Animation showAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_enter);
        final Animation hasExtraBackgroundAnimation = AnimationUtils.loadAnimation(context, R.anim.read_coin_has_extra_anim);
        final Animation extraItemAnimation = AnimationUtils.loadAnimation(context, R.anim.read_coin_extra_anim);

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        rootView.setVisibility(View.VISIBLE);
        // When coins is empty but an extra value is present, the coin row's visibility is left as
        // it already was. The later checks on coinView.getVisibility() then decide how the extra
        // rows animate. For example, with coins "" and extraCoin "5" and the coin row not visible,
        // the extra coin row plays the enter animation itself.
        if (TextUtils.isEmpty(coins) && (!TextUtils.isEmpty(extraCoin) || !TextUtils.isEmpty(extraPacket))) {
        } else {
            coinView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(coins)) {
                rewardView.setVisibility(View.GONE);
            } else {
                rewardView.setVisibility(VISIBLE);
                // When NumberUtils.isInteger accepts the string, a "+ " prefix and the coin unit
                // string are added, so "30" becomes "+ 30" followed by the unit. Any other text is
                // shown as given.
                if (NumberUtils.isInteger(coins)) {
                    rewardView.setText("+ " + coins + context.getString(R.string.common_coin_unit));
                } else {
                    rewardView.setText(coins);
                }
            }
            coinView.startAnimation(showAnimation);
        }


        // Both extra rows start hidden; each is made visible only for a non-zero value.
        extraCoinView.setVisibility(GONE);
        extraPacketView.setVisibility(GONE);
        // Integer.parseInt throws NumberFormatException on text such as "1.5". Any non-zero
        // integer, negative ones included, makes this row visible.
        if (!TextUtils.isEmpty(extraCoin) && Integer.parseInt(extraCoin) != 0) {
            extraCoinView.setVisibility(VISIBLE);
            if (extraRewardView != null) {
                extraRewardView.setText("+ " + extraCoin + context.getString(R.string.common_coin_unit));
            }

            // When the base row is showing, the extra row's animations wait 300 ms so the base
            // row's enter animation is seen first. Otherwise the extra row takes the enter
            // animation in the base row's place.
            if (coinView.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCoinView(ReadCoinRewardView.this).startAnimation(hasExtraBackgroundAnimation);
                        getExtraCoinView(ReadCoinRewardView.this).startAnimation(extraItemAnimation);
                    }
                }, 300);
            } else {
                extraCoinView.setVisibility(VISIBLE);
                extraCoinView.startAnimation(showAnimation);
            }
        }

        // The packet value is parsed as a float, so decimals such as "0.5" are accepted, and only
        // values above zero are shown. Text that does not parse throws NumberFormatException.
        if (!TextUtils.isEmpty(extraPacket) && (Float.parseFloat(extraPacket) > 0)) {
            extraPacketView.setVisibility(VISIBLE);
            if (extraPacketRewardView != null) {
                extraPacketRewardView.setText(extraPacket);
            }

            // The packet row animates at 400 ms and the base row's background at 500 ms. When both
            // extras are present, the same background animation starts on the coin row at 300 ms
            // and again at 500 ms.
            if (coinView.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getExtraPacketView(ReadCoinRewardView.this).startAnimation(extraItemAnimation);
                    }
                }, 400);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCoinView(ReadCoinRewardView.this).startAnimation(hasExtraBackgroundAnimation);
                    }
                }, 500);
            } else {
                extraPacketView.setVisibility(VISIBLE);
                extraPacketView.startAnimation(showAnimation);
            }
        }

        // The popup stays for 1200 ms unless the base row and at least one extra row are both
        // visible, in which case it stays for 2700 ms. For example, coins "10" with extraPacket
        // "0.3" gives 2700 ms, and extraPacket alone gives 1200 ms.
        long delay = 1200;
        if (extraCoinView.getVisibility() == VISIBLE || extraPacketView.getVisibility() == VISIBLE) {
            if (coinView.getVisibility() == VISIBLE) {
                delay = 2700;
            }
        }
        // Any pending hide is removed first, so calling this again restarts the timer and an
        // earlier call cannot hide the new popup too soon.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the view,
     * so the view must be built on a thread that has a looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hideFrom(ReadCoinRewardView.this);
            }
        }
    };

    public static void hideFrom(ReadCoinRewardView that) {
        that.hideWithAnimation();
    }

    /**
     * The static getters give the delayed runnables the current row views; each one simply returns
     * its field.
     */
    public static View getCoinView(ReadCoinRewardView that) {
        return that.coinView;
    }

    public static View getExtraCoinView(ReadCoinRewardView that) {
        return that.extraCoinView;
    }

    public static View getExtraPacketView(ReadCoinRewardView that) {
        return that.extraPacketView;
    }

    public final void hideWithAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_dialog_out);
        rootView.setAnimation(animation);
        rootView.setVisibility(View.GONE);
    }
}
