/*
 * Fronts two UserInfoSource implementations for the user's account data, using AppData as the
 * in-memory store for my-info, balance, daily share, invite info and completed tasks. Several
 * loads deliver a cached value at once and then carry on, so the caller's callback can fire more
 * than once: first with AppData's value, then with backup or fresh results, and possibly onFailure
 * after an earlier success. History, cash-status and payment-type loads store nothing and only
 * forward results. Only loadDailyShare returns early on a cached value, and only when that value
 * reports isLoaded().
 */
package app.repository;

import android.support.annotation.NonNull;

import app.core.AppData;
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

public class UserInfoCache implements UserInfoSource {

    /**
     * Created lazily by getInstance; after the first call, the arguments of later calls are not
     * used.
     */
    public static UserInfoCache instance;
    public final UserInfoSource freshSource;
    public final UserInfoSource backupSource;

    public UserInfoCache(@NonNull UserInfoSource freshSource, @NonNull UserInfoSource backupSource) {
        this.freshSource = freshSource;
        this.backupSource = backupSource;
    }

    public static UserInfoCache getInstance(@NonNull UserInfoSource freshSource, @NonNull UserInfoSource backupSource) {
        if (instance == null) {
            instance = new UserInfoCache(freshSource, backupSource);
        }
        return instance;
    }

    @Override
    public void loadCashStatus(final Callback<CashStatusEntity> callback) {
        // Pass-through: nothing is cached for cash status.
        freshSource.loadCashStatus(new Callback<CashStatusEntity>() {
            @Override
            public void onSuccess(CashStatusEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadCompletedTasks(final Callback<CompletedTasksEntity> callback) {
        freshSource.loadCompletedTasks(new Callback<CompletedTasksEntity>() {
            @Override
            public void onSuccess(CompletedTasksEntity entity) {
                // AppData is updated before the caller sees the entity.
                AppData.getInstance().onCompletedTasks(entity);

                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadMyInfo(final Callback<MyInfoEntity> callback) {
        MyInfoEntity myInfo = AppData.getInstance().getMyInfo();
        // There is no return here, so the cached value is followed by the backup and fresh results
        // on the same callback.
        if (myInfo != null) {
            callback.onSuccess(myInfo);
        }

        // load backup
        backupSource.loadMyInfo(new Callback<MyInfoEntity>() {
            @Override
            public void onSuccess(MyInfoEntity entity) {
                // The backup result is delivered but not written to AppData; only a fresh result
                // is stored, in loadMyInfoFromSource. For example, with info in AppData and both
                // sources succeeding, callback.onSuccess runs three times.
                callback.onSuccess(entity);

                // load fresh if possible
                reloadMyInfo(UserInfoCache.this, callback);
            }

            @Override
            public void onFailure() {
                // load fresh anyway
                reloadMyInfo(UserInfoCache.this, callback);
            }
        });
    }

    public static void reloadMyInfo(UserInfoCache userInfoCache, Callback<MyInfoEntity> callback) {
        userInfoCache.loadMyInfoFromSource(callback);
    }

    /**
     * Fresh-only load: on success it replaces the my-info in AppData before notifying, and a
     * failure is forwarded as is.
     */
    public final void loadMyInfoFromSource(final Callback<MyInfoEntity> callback) {
        freshSource.loadMyInfo(new Callback<MyInfoEntity>() {
            @Override
            public void onSuccess(MyInfoEntity entity) {
                AppData.getInstance().setMyInfo(entity);

                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadBalance(final BalanceCallback callback) {
        BalanceEntity balance = AppData.getInstance().getBalance();
        // A cached balance is shown right away, then the fresh source always runs, and its failure
        // can follow the cached success.
        if (balance != null) {
            callback.onSuccess(balance);
        }

        freshSource.loadBalance(new BalanceCallback() {
            @Override
            public void onSuccess(BalanceEntity entity) {
                AppData.getInstance().setBalance(entity);
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadCashHistory(final int page, final int rows, final Callback<CashHistoryEntity> callback) {
        // page and rows pass through unchanged; no history is cached.
        freshSource.loadCashHistory(page, rows, new Callback<CashHistoryEntity>() {
            @Override
            public void onSuccess(CashHistoryEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadRewardHistory(final int page, final int rows, final RewardHistoryCallback callback) {
        // A plain forward to the fresh source, as with cash history, using the reward-specific
        // callback type.
        freshSource.loadRewardHistory(page, rows, new RewardHistoryCallback() {
            @Override
            public void onSuccess(RewardHistoryEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadCoinHistory(final int page, final int rows, final CoinHistoryCallback callback) {
        freshSource.loadCoinHistory(page, rows, new CoinHistoryCallback() {
            @Override
            public void onSuccess(CoinHistoryEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    @Override
    public void loadDailyShare(final DailyShareCallback callback) {
        DailyShareEntity info = AppData.getInstance().getDailyShare();
        // A stored share that is not yet loaded does not count as a hit.
        if (info!= null && info.isLoaded()) {
            callback.onSuccess(info);
            return;
        }

        // DailyShareCallback has no failure method, so the caller only ever hears back through
        // onSuccess.
        freshSource.loadDailyShare(new DailyShareCallback() {
            @Override
            public void onSuccess(DailyShareEntity entity) {
                // A null fresh result leaves AppData unchanged, and the caller gets whatever
                // AppData holds, which may be null or not loaded.
                if (entity != null) {
                    AppData.getInstance().setDailyShare(entity);
                } else {
                    entity = AppData.getInstance().getDailyShare();
                }
                callback.onSuccess(entity);
            }
        });
    }

    @Override
    public void loadInviteHistory(int page, int rows, final Callback<InviteHistoryEntity> callback) {
        freshSource.loadInviteHistory(page, rows, new Callback<InviteHistoryEntity>() {
            @Override
            public void onSuccess(InviteHistoryEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    @Override
    public void loadInviteInfo(final Callback<InviteInfoEntity> callback) {
        InviteInfoEntity inviteInfo = AppData.getInstance().getInviteInfo();
        if (inviteInfo != null) {
            callback.onSuccess(inviteInfo);
        }

        freshSource.loadInviteInfo(new Callback<InviteInfoEntity>() {
            @Override
            public void onSuccess(InviteInfoEntity entity) {
                // Unlike loadDailyShare, a null fresh result reaches the caller as null rather
                // than being swapped for the cached value.
                if (entity != null) {
                    AppData.getInstance().setInviteInfo(entity);
                }
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    @Override
    public void loadPaymentTypes(final Callback<PaymentTypesEntity> callback) {
        // Payment types are never cached: the backup result is shown first, then the fresh source
        // runs whether the backup succeeded or failed.
        backupSource.loadPaymentTypes(new Callback<PaymentTypesEntity>() {
            @Override
            public void onSuccess(PaymentTypesEntity entity) {
                callback.onSuccess(entity);

                reloadPaymentTypes(UserInfoCache.this, callback);
            }

            @Override
            public void onFailure() {
                reloadPaymentTypes(UserInfoCache.this, callback);
            }
        });
    }

    public static void reloadPaymentTypes(UserInfoCache userInfoCache, final Callback<PaymentTypesEntity> callback) {
        userInfoCache.loadPaymentTypesFromSource(callback);
    }

    /**
     * Fresh-only load with no storing, reached from both branches of loadPaymentTypes.
     */
    public final void loadPaymentTypesFromSource(final Callback<PaymentTypesEntity> callback) {
        freshSource.loadPaymentTypes(new Callback<PaymentTypesEntity>() {
            @Override
            public void onSuccess(PaymentTypesEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }
}
