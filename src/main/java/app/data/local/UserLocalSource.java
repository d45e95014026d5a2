/*
 * Reads the user's own info and the payment types from the local cache and reports them through a
 * repository Callback, with onFailure when the cache returns null. My info uses
 * CacheManager.getMyInfoKey, while payment types use the key derived from the payment-quota URL
 * and its request parameters.
 */
package app.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.app.pocketmoney.bean.cash.CashStatusEntity;
import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;

import app.core.CacheManager;
import app.core.UserApi;
import app.net.params.RequestParams;
import app.repository.Callback;
import app.repository.UserInfoSource;

public class UserLocalSource implements UserInfoSource {

    public static UserLocalSource instance = null;

    /**
     * Builds one instance lazily; the constructor does not keep the context.
     */
    public static UserLocalSource getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new UserLocalSource(context);
        }
        return instance;
    }

    public UserLocalSource(@NonNull Context context) {

    }

    @Override
    public void loadMyInfo(Callback<MyInfoEntity> callback) {
        // A null entity always goes to onFailure, so onSuccess only ever receives a non-null
        // entity.
        MyInfoEntity entity = CacheManager.getObject(CacheManager.getMyInfoKey(), MyInfoEntity.class);
        if (null == entity) {
            callback.onFailure();
        } else {
            callback.onSuccess(entity);
        }
    }

    @Override
    public void loadPaymentTypes(Callback<PaymentTypesEntity> callback) {
        // The key depends on the base URL and the payment-quota parameters, so a change in either
        // misses entries cached under the old ones.
        PaymentTypesEntity entity = CacheManager.getObject(CacheManager.getNetCacheKey(UserApi.getBaseUrl() + "/user/api/getPaymentQuota", RequestParams.getPaymentQuotaTypesParams()), PaymentTypesEntity.class);
        if (null == entity) {
            callback.onFailure();
        } else {
            callback.onSuccess(entity);
        }
    }

    @Override
    public void loadInviteInfo(Callback<InviteInfoEntity> callback) {

    }

    @Override
    public void loadInviteHistory(int pageIndex, int pageSize, Callback<InviteHistoryEntity> callback) {

    }

    @Override
    public void loadCashStatus(Callback<CashStatusEntity> callback) {

    }

    @Override
    public void loadCashHistory(int pageIndex, int pageSize, Callback<CashHistoryEntity> callback) {

    }

    @Override
    public void loadCompletedTasks(Callback<CompletedTasksEntity> callback) {

    }

    @Override
    public void loadCoinHistory(int pageIndex, int pageSize, CoinHistoryCallback callback) {

    }

    @Override
    public void loadRewardHistory(int pageIndex, int pageSize, RewardHistoryCallback callback) {

    }

    @Override
    public void loadBalance(BalanceCallback callback) {

    }

    @Override
    public void loadDailyShare(DailyShareCallback callback) {

    }
}
