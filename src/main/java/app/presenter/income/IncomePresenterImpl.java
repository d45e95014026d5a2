/*
 * Loads an income history list in pages of 10 through UserInfoCache and pushes the results into an
 * IncomeView. type picks the list: 1 uses reward history and any other value uses coin history.
 * start resets the offset and fetches the balance and the first page, which replaces the list.
 * loadNextPage requests from the current offset and appends. Each list and its offset are state
 * shared by both paths, so loadNextPage must follow a start for its offsets and insert positions
 * to match the rows shown.
 */
package app.presenter.income;

import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;

import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import util.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomePresenterImpl implements IncomePresenter {
    /**
     * Fixed at construction; 1 selects the reward list and other values the coin list.
     */
    private int type;
    private IncomeView view;
    private UserInfoCache model;

    /**
     * Rows received since the last start; the same list object is passed to the view on every
     * callback.
     */
    private List<RewardHistoryEntity.History> rewardHistory = new ArrayList<>();
    private List<CoinHistoryEntity.History> coinHistory = new ArrayList<>();

    /**
     * Number of rows received since the last start, used both as the next request's offset and as
     * the insert position. For example, a first page of 10 followed by a page of 4 gives offsets
     * of 10 and then 14.
     */
    private int rewardOffset;
    private int coinOffset;

    public IncomePresenterImpl(IncomeView view, UserInfoCache model, int type) {
        this.view = view;
        this.model = model;
        this.type = type;
        // Registers with the view before any load, since the view calls back into this presenter
        // on refresh and load-more.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Offsets are reset before the first page request so that it always starts from the top.
        rewardOffset = 0;
        coinOffset = 0;
        loadBalance();
        loadFirstPage();
    }

    /**
     * On success the list is cleared and refilled, so a refresh never stacks on old rows. On
     * failure it is cleared and the empty list is sent, which the view shows as its empty state.
     */
    private void loadFirstPage() {
        if(type==1){
            model.loadRewardHistory(rewardOffset, 10, new UserInfoSource.RewardHistoryCallback() {
                @Override
                public void onSuccess(RewardHistoryEntity historyEntity) {
                    int inc = EmptyUtils.sizeOf(historyEntity.getHistory());
                    rewardHistory.clear();
                    if(inc!=0){
                        rewardHistory.addAll(historyEntity.getHistory());
                    }

                    view.setRewardHistory(rewardHistory);
                    // Advanced after the view call, matching how loadNextPage uses the offset as
                    // the insert position.
                    rewardOffset+=inc;
                }

                @Override
                public void onFailure() {
                    rewardHistory.clear();
                    view.setRewardHistory(rewardHistory);
                }
            });
        }else{
            model.loadCoinHistory(coinOffset, 10, new UserInfoSource.CoinHistoryCallback() {
                @Override
                public void onSuccess(CoinHistoryEntity historyEntity) {
                    int inc = EmptyUtils.sizeOf(historyEntity.getHistory());
                    coinHistory.clear();
                    if(inc!=0){
                        coinHistory.addAll(historyEntity.getHistory());
                    }

                    view.setCoinHistory(coinHistory);
                    coinOffset+=inc;
                }
                @Override
                public void onFailure() {
                    coinHistory.clear();
                    view.setCoinHistory(coinHistory);
                }
            });
        }

    }

    /**
     * Requests 10 rows from the current offset and appends them. The offset is passed to the view
     * before it is advanced, so it marks where the new rows begin. On failure a count of 0 is sent
     * with the unchanged list, which the view treats as the end of the list.
     */
    @Override
    public void loadNextPage() {
        if(type==1) {
            model.loadRewardHistory(rewardOffset, 10, new UserInfoSource.RewardHistoryCallback() {
                @Override
                public void onSuccess(RewardHistoryEntity historyEntity) {
                    int inc = EmptyUtils.sizeOf(historyEntity.getHistory());
                    if (inc != 0) {
                        rewardHistory.addAll(historyEntity.getHistory());
                    }
                    view.appendRewardHistory(rewardHistory, rewardOffset, inc);
                    rewardOffset += inc;
                }

                @Override
                public void onFailure() {
                    view.appendRewardHistory(rewardHistory, rewardOffset, 0);
                }
            });
        }else {
            model.loadCoinHistory(coinOffset, 10, new UserInfoSource.CoinHistoryCallback() {
                @Override
                public void onSuccess(CoinHistoryEntity historyEntity) {
                    int inc = EmptyUtils.sizeOf(historyEntity.getHistory());
                    if (inc != 0) {
                        coinHistory.addAll(historyEntity.getHistory());
                    }
                    view.appendCoinHistory(coinHistory, coinOffset, inc);
                    coinOffset += inc;
                }

                @Override
                public void onFailure() {
                    view.appendCoinHistory(coinHistory, coinOffset, 0);
                }
            });
        }
    }

    /**
     * A balance failure is not reported to the view.
     */
    private void loadBalance() {
        model.loadBalance(new UserInfoSource.BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity balance) {
                view.showBalance(balance);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
