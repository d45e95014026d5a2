/*
 * Gives three reward-video ad callbacks empty bodies, so subclasses override them only when they
 * need those events.
 */
package app.ad.reward;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public abstract class RewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

    }
}
