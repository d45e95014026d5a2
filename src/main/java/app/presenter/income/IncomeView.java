/*
 * Contract the income presenter drives: the set methods replace a whole list after a first-page
 * load, and the append methods add one page.
 */
package app.presenter.income;

import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;

import app.presenter.BaseView;

import java.util.List;

public interface IncomeView extends BaseView<IncomePresenter> {

    void showBalance(BalanceEntity balance);

    /**
     * position is the index of the first new row and count is how many were added; a count of 0
     * means nothing more came.
     */
    void appendRewardHistory(List<RewardHistoryEntity.History> rewardHistories, int position, int count);

    void appendCoinHistory(List<CoinHistoryEntity.History> coinHistories, int position, int count);

    void setRewardHistory(List<RewardHistoryEntity.History> rewardHistories);

    void setCoinHistory(List<CoinHistoryEntity.History> rewardHistories);
}
