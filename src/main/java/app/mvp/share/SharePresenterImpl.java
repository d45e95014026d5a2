/*
 * Drives the share screen. start ensures session data and runs a pool-thread task that reads the
 * QQ group settings, checks for updates silently and registers a download monitor; it then loads
 * balance and profile, registers for EventBus login events and refreshes daily state. A
 * PausableHandler carries two delayed jobs, a one-shot invite-reward fetch and a debounced
 * completed-tasks reload; pause and resume stop and restart it. Results reach the screen through
 * ShareView, whose implementation is cast to Context, Activity and FragmentActivity here, so it
 * must be a FragmentActivity. destroy undoes the monitor and EventBus registrations.
 */
package app.mvp.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.DuibaUrlEntity;
import com.app.pocketmoney.bean.entity.RewardVideoMoneyEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.app.pocketmoney.bean.news.InviteRewardEntity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.ToastUtils;
import app.core.UpdateManager;
import app.core.UserApi;
import app.core.PausableHandler;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.lib.core.common.system.info.AppInfo;
import app.prefs.UserPrefs;
import app.wall.WallManager;
import app.repository.Callback;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import d.a.a.model.RequestInfo;
import d.a.a.net.callback.BaseCallback;
import d.a.a.net.callback.RewardVideoCallback;
import app.infoflow.stat.InstallStat;
import app.dialog.DialogChoiceListener;
import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;
import app.net.params.Logger2;
import app.net.params.ShareUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SharePresenterImpl implements SharePresenter {
    public static final String TAG = "__PM." + SharePresenterImpl.class.getSimpleName();
    private ShareView view;
    /**
     * Written by UserInfoLoadTask on a pool thread and read on the main thread in joinQqGroup;
     * volatile makes that write visible across threads.
     */
    private volatile String qqGroupKey;
    private volatile String qqGroupNumber;
    /**
     * Stays null until the callback in loadDailyShare delivers a value; resume and getDailyShare
     * request a reload while it is null.
     */
    private DailyShareEntity dailyShare;
    private UserInfoCache repository;

    /**
     * what 0 fetches the invite reward once and shows it only when the money string is non-empty;
     * what 153 reloads completed tasks. shouldQueue answers true for every message, so whatever
     * PausableHandler does with queueable messages applies to both kinds.
     */
    private PausableHandler handler = new PausableHandler() {
        @Override
        public boolean shouldQueue(Message msg) {
            return true;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 邀请刷新
                case 0: {
                    UserApi.getInviteReward(new BaseCallback<InviteRewardEntity>(InviteRewardEntity.class) {
                        @Override
                        public void onResponse(String message, InviteRewardEntity response, int code) {
                            Logger2.logInfo(TAG, "inviteReward onResponse");
                            if (response != null && !TextUtils.isEmpty(response.getMoney())) {
                                view.showRewardAmount(response.getMoney());
                            }
                        }

                        @Override
                        public void onError(String msg, int code) {
                            Logger2.logInfo(TAG, "inviteReward onResponse");
                        }
                    });
                    break;
                }

                // 刷新已完成任务
                case 153:
                    loadCompletedTasks();
                    break;

            }
        }
    };

    /**
     * Epoch milliseconds of the last triggerCompletedTasks call; starting at 0 makes the first gap
     * far above 3000 ms, so the first call loads at once.
     */
    private long lastRefreshTime = 0L;

    /**
     * The presenter hands itself to the view during construction, so the view holds it before
     * start runs.
     */
    public SharePresenterImpl(ShareView view, UserInfoCache repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void loadRewardVideoReward(String rewardVideoSlotId) {
        UserApi.getRewardVideoMoney(rewardVideoSlotId, new RewardVideoCallback() {
            @Override
            public void onRewardVideoSuccess(String message, RewardVideoMoneyEntity response, int code) {
                // The base callback's handling runs before the result is checked; a null response
                // gives a failure toast instead of passing a coin value to the view.
                super.onRewardVideoSuccess(message, response, code);
                if (response != null) {
                    view.showMessageRes(response.getCoin());
                }else{
                    ToastUtils.showLongToast("获取视频广告奖励失败");
                }
            }

            @Override
            public void onError(String msg, int code) {
                ToastUtils.showLongToast("获取视频广告奖励失败 : " + code);
            }
        });
    }


    @Override
    public void joinQqGroup() {
        Intent intent = new Intent();
        // qqGroupKey is filled by UserInfoLoadTask; until then it is read from UserPrefs here.
        if (qqGroupKey == null) {
            qqGroupKey = UserPrefs.getQqGroupKey();
        }
        if (qqGroupNumber == null) {
            qqGroupNumber = UserPrefs.getQqGroupNumber();
        }
        // The group key is appended as is to a query string that is already percent-encoded.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qqGroupKey));
        // startActivity throws when no installed app handles the intent's scheme; the catch then
        // shows an alert containing the group number.
        try {
            ((Context) view).startActivity(intent);
            ToastUtils.showLongToast(R.string.toast_drawer_support);
        } catch (Exception e) {
            DialogUtils.createAlertDialog((Context) view, R.string.alert_default_title,
                    view.getContext().getString(R.string.join_qq_group_failed, qqGroupNumber),
                    R.string.alert_ok_i_know, false, null).show();
        }
    }

    public final void showInfoFlowRedPacket() {
        if (AppConfigHolder.getConfig() != null && AppConfigHolder.getConfig().getInfoFlowRed() == 1) {
            String infoFlowRedReward = AppConfigHolder.getConfig().getInfoFlowRedReward();
            String infoFlowRedRewardCoin = AppConfigHolder.getConfig().getInfoFlowRedRewardCoin();
            // The reward strings were copied above because they are nulled here; clearing the flag
            // before showing means each pending packet appears once, even though resume calls this
            // on every resume.
            AppConfigHolder.getConfig().setInfoFlowRed(0);
            AppConfigHolder.getConfig().setInfoFlowRedReward(null);
            AppConfigHolder.getConfig().setInfoFlowRedRewardCoin(null);
            DialogHelper.showGetNewUserRedPacketDialog((FragmentActivity) view, infoFlowRedReward, infoFlowRedRewardCoin, null);
        }
    }

    @Override
    public void destroy() {
        releaseResources();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removing any pending what-0 message first means repeated calls restart the 3-minute wait
     * instead of stacking fetches; case 0 does not reschedule itself.
     */
    @Override
    public void scheduleInviteRewardPolling() {
        // 3分钟后取一次
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 3 * 60 * 1000);
    }

    public final void refreshDailyState() {
        // Only third-party accounts whose home screen may show a reward video get through; the
        // show is recorded before the view refreshes.
        if (!UserPrefs.isThirdPartyAccount()) {
            return;
        }

        if (!AppData.getInstance().canShowRewardVideoInHome()) {
            return;
        }
        UserPrefs.recordRewardVideoMainShow();
        view.refreshDailyState();
    }

    public void releaseResources() {
        Context context = view.getContext();
        // Undoes the registerDownloadMonitor call made in UserInfoLoadTask.
        InstallStat.unregisterDownloadMonitor(context);
    }

    private void loadBalance() {
        // Both callbacks are empty, so this class ignores the outcome of the balance request.
        repository.loadBalance(new UserInfoSource.BalanceCallback() {

            @Override
            public void onSuccess(BalanceEntity balanceEntity) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void loadDailyShare() {
        repository.loadDailyShare(new UserInfoSource.DailyShareCallback() {
            @Override
            public void onSuccess(@Nullable DailyShareEntity dailyShareEntity) {
                dailyShare = dailyShareEntity;
            }
        });
    }

    @Override
    public DailyShareEntity getDailyShare() {
        // Returns the field as it stands right after requesting a load; a value the callback
        // delivers afterwards is seen only by later calls.
        if (dailyShare == null) {
            loadDailyShare();
        }
        return dailyShare;
    }

    @Override
    public boolean isDuibaChannel() {
        // Calling equals on the literal makes a null cash mode give false.
        if ("duiba".equals(AppData.getInstance().getCashMode())) {
            return true;
        }
        return false;
    }

    /**
     * Delivered on the main thread; only LOGIN_SUCCESS acts, refreshing the balance before
     * updating the wall user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RequestInfo requestInfo) {
        switch (requestInfo.request) {
            case LOGIN_SUCCESS:
                loadBalance();
                // Each finished login hands its user id to the offer walls, so a new account replaces the old.
                if (AppConfigHolder.get() != null) {
                    WallManager.setUserId(view.getContext(), AppConfigHolder.get().getUserId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Started from start on AsyncTask.THREAD_POOL_EXECUTOR, so this work runs off the main thread;
     * the cast requires the view to be an Activity.
     */
    class UserInfoLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Context context = view.getContext();
            InstallStat.reportNewUser(context);
            qqGroupKey = UserPrefs.getQqGroupKey();
            qqGroupNumber = UserPrefs.getQqGroupNumber();
            UpdateManager.checkUpdateSilently((Activity) view);
            InstallStat.registerDownloadMonitor(context);
            return null;
        }
    }

    @Override
    public void pause() {
        handler.pause();
    }

    @Override
    public void resume() {
        // The stop intent goes out only once the application reports ready; setPackage limits it
        // to this app's own package.
        if (MyApplication.isReady()) {
            Intent intent = new Intent();
            intent.setAction("com.app.miui.stop");
            intent.setPackage(AppInfo.getPackageName());
            view.getContext().startService(intent);
        }

        if (dailyShare == null) {
            loadDailyShare();
        }
        // The handler is resumed before triggerCompletedTasks, so a reload debounced onto message
        // 153 can be handled.
        handler.resume();
        showInfoFlowRedPacket();
        triggerCompletedTasks();
    }

    @Override
    public void start() {
        // Session data is ensured before the background task and the balance and profile requests
        // start.
        ShareUtils.ensureSessionData();
        new UserInfoLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // update balance
        loadBalance();
        repository.loadMyInfo(new Callback<MyInfoEntity>() {
            @Override
            public void onSuccess(MyInfoEntity myInfoEntity) {

            }

            @Override
            public void onFailure() {

            }
        });

        // Matched by the unregister call in destroy.
        EventBus.getDefault().register(this);
        refreshDailyState();
    }

    private void loadCompletedTasks() {
        repository.loadCompletedTasks(new Callback<CompletedTasksEntity>() {
            @Override
            public void onSuccess(CompletedTasksEntity completedTasksEntity) {
                // A status above 0 marks tasks completed; 0 or a negative status clears the mark.
                if(completedTasksEntity.getStatus()>0) {
                    view.setTasksCompleted(true);
                }else{
                    view.setTasksCompleted(false);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void triggerCompletedTasks(){
        // Debounce trace: calls at 10000 and 11500 ms leave a 1500 ms gap, under 3000, so any
        // pending 153 is dropped and a reload is set for 14500. The first call's gap from 0 is far
        // above 3000, so it loads immediately. lastRefreshTime moves on every call, so calls that
        // each come under 3 s apart keep postponing the reload.
        long temp = lastRefreshTime;
        lastRefreshTime = new Date().getTime();
        if(lastRefreshTime - temp < 3000){
            handler.removeMessages(153);
            handler.sendEmptyMessageDelayed(153, 3000L);
        }else{
            loadCompletedTasks();
        }
    }

    @Override
    public void openDuibaPage() {

        // Both callbacks dismiss this dialog first; a response without a non-empty URL is handled
        // like a failure.
        LoadingDialog.showMessage((Activity) view, R.string.common_loading);
        UserApi.getDuibaUrl(view.getContext(), new BaseCallback<DuibaUrlEntity>(DuibaUrlEntity.class) {
            @Override
            public void onResponse(String message, DuibaUrlEntity response, int code) {
                LoadingDialog.dismissCurrent();
                if(response != null && !TextUtils.isEmpty(response.getDuibaUrl())){
                    view.openDuibaUrl(response.getDuibaUrl());
                }else{
                    view.showConfirmDialog(R.string.alert_default_title,
                            view.getContext().getString(R.string.alert_common_error_des) + view.getContext().getString(R.string.common_request_failed),
                            R.string.common_refresh, R.string.common_close, new DialogChoiceListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            // Refresh re-enters openDuibaPage, showing a new loading dialog and
                            // sending a fresh request; retries have no limit.
                            openDuibaPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onError(String msg, int code) {
                LoadingDialog.dismissCurrent();
                // Unlike the empty-URL case, this message appends the network error text and the
                // callback's code.
                view.showConfirmDialog(R.string.alert_default_title, view.getContext().getString(R.string.alert_common_error_des)
                        + view.getContext().getString(R.string.network_error) + " : "
                        + code, R.string.common_refresh, R.string.common_close, new DialogChoiceListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        openDuibaPage();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
