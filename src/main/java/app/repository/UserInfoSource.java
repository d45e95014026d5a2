/*
 * Contract for the account data sources that UserInfoCache combines. Each call answers
 * asynchronously through a callback, and the paged history calls take page and rows. Most results
 * use the generic Callback, while balance, daily share, coin history and reward history have their
 * own callback types.
 */
package app.repository;

import android.support.annotation.Nullable;

import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.app.pocketmoney.bean.cash.CashStatusEntity;
import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;

public interface UserInfoSource {

    void loadMyInfo(Callback<MyInfoEntity> callback);

    void loadBalance(BalanceCallback callback);

    void loadDailyShare(DailyShareCallback callback);

    void loadCoinHistory(int page, int rows, CoinHistoryCallback callback);

    void loadRewardHistory(int page, int rows, RewardHistoryCallback callback);

    void loadCashHistory(int page, int rows, Callback<CashHistoryEntity> callback);

    void loadInviteHistory(int page, int rows, Callback<InviteHistoryEntity> callback);

    void loadInviteInfo(Callback<InviteInfoEntity> callback);

    void loadPaymentTypes(Callback<PaymentTypesEntity> callback);

    void loadCashStatus(Callback<CashStatusEntity> callback);

    void loadCompletedTasks(Callback<CompletedTasksEntity> callback);

    interface DailyShareCallback {

        void onSuccess(@Nullable DailyShareEntity entity);
    }

    /**
     * Same shape as Callback<BalanceEntity>: onSuccess plus a bare onFailure.
     */
    interface BalanceCallback {

        void onSuccess(BalanceEntity entity);

        void onFailure();
    }

    /**
     * Mirrors Callback<CoinHistoryEntity>; UserInfoCache forwards both methods unchanged.
     */
    interface CoinHistoryCallback {

        void onSuccess(CoinHistoryEntity entity);

        void onFailure();
    }

    interface RewardHistoryCallback {

        void onSuccess(RewardHistoryEntity entity);

        void onFailure();
    }
}
