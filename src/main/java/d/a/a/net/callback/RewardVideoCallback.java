/*
 * Merges a reward-video reply into the cached server config. Remaining time and counts are copied
 * onto the config's RewardVideo, which is created when absent, and the enable time is recomputed.
 * A null reply, or one arriving before any config is held, changes nothing.
 */
package d.a.a.net.callback;

import com.app.pocketmoney.bean.ConfigObj;
import com.app.pocketmoney.bean.entity.RewardVideoMoneyEntity;

import app.mobile.main.core.state.holder.ConfigHolder;

/**
 * Description: 观看完激励应用视频回调<br/>
 * Function: 激励视频剩余时间和次数<br/>
 */
public class RewardVideoCallback extends BaseCallback<RewardVideoMoneyEntity> {
    public RewardVideoCallback() {
        super(RewardVideoMoneyEntity.class);
    }

    @Override
    public void onSuccess(String url, RewardVideoMoneyEntity rewardVideoMoneyEntity, int code) {
        // Overrides BaseCallback.onSuccess, so onResponse is not called for this reply.
        onRewardVideoSuccess(url, rewardVideoMoneyEntity, code);
    }

    public void onRewardVideoSuccess(String url, RewardVideoMoneyEntity rewardVideoMoneyEntity, int code) {
        if (rewardVideoMoneyEntity != null && ConfigHolder.getConfig() != null) {

            ConfigObj.RewardVideo rewardVideo;
            if (ConfigHolder.getConfig().getRewardVideo() != null) {
                rewardVideo = ConfigHolder.getConfig().getRewardVideo();

            } else {
                // A new RewardVideo is needed when the config has none; setRewardVideo below
                // attaches it.
                rewardVideo = new ConfigObj.RewardVideo();
            }
            rewardVideo.setRemainTime(rewardVideoMoneyEntity.getRemainTime());
            rewardVideo.setCount(rewardVideoMoneyEntity.getCount());
            rewardVideo.setTotalCount(rewardVideoMoneyEntity.getTotalCount());
            rewardVideo.calEnableTime();
            ConfigHolder.getConfig().setRewardVideo(rewardVideo);
        }
    }

}
