/*
 * Operations the share screen asks of its presenter: QQ group joining, reward lookups, invite
 * polling, the Duiba cash channel, and pause, resume and destroy hooks.
 */
package app.mvp.share;

import app.presenter.BasePresenter;

import com.app.pocketmoney.bean.entity.DailyShareEntity;

public interface SharePresenter extends BasePresenter {

    void joinQqGroup();

    void loadRewardVideoReward(String adSlotId);

    void destroy();

    void scheduleInviteRewardPolling();

    DailyShareEntity getDailyShare();

    boolean isDuibaChannel();

    void pause();

    void openDuibaPage();

    void resume();
}
