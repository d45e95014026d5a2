/*
 * Drives the profile screen: it loads profile data through the cache, pushes it to the view, runs
 * a red-bag countdown on the view's handler, and turns poster sharing, sign-in and red-bag opening
 * into reward requests. Each successful reward request calls loadMyInfo2 again, so the screen
 * shows the server's latest state. Sharing works in two phases: a share method saves an image
 * path, then the next start() sees that path, requests the matching share reward once and clears
 * it. destroy() removes any pending countdown tick from the handler and must run before the view
 * goes away.
 */
package app.mvp.mine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.app.pocketmoney.bean.my.ActivityMoneyEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.app.pocketmoney.business.feedback.FeedbackActivity;
import com.app.pocketmoney.business.setting.AboutUsActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.ToastUtils;
import app.core.UserApi;
import app.repository.Callback;
import app.repository.UserInfoCache;
import d.a.a.net.callback.BaseCallback;
import app.net.params.ActionRouter;
import app.net.params.Analytics;
import app.net.params.ShareUtils;
import app.net.params.TimeUtil;
import util.common.MoneyFormatter;

import java.util.Date;

public class MyPresenterImpl implements MyInfoPresenter {
    private MyInfoView view;
    private UserInfoCache model;
    /**
     * Last profile loaded, null until the first load succeeds; the share and task-center methods
     * check it before use.
     */
    private MyInfoEntity myInfo;
    /**
     * 页面显示时恢复微信分享
     */
    private String shareImagePath;
    /**
     * 页面显示时恢复红包分享
     */
    private String redBagImagePath;
    private BroadcastReceiver receiver;
    /**
     * Wall-clock second at which redBagLeftTime arrived; with it, tickRedBag can recompute the
     * remaining time without another request.
     */
    private long redBagRecvTime;
    private long redBagLeftTime;
    /**
     * Re-runs tickRedBag. It is posted to the view's handler while a countdown runs, and removed
     * at the top of every tick and in destroy.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            tickRedBag();
        }
    };

    /**
     * Hands itself to the view at once through setPresenter, and asks AppData for the daily share
     * before any screen call.
     */
    public MyPresenterImpl(MyInfoView view, UserInfoCache model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);

        AppData.getInstance().getDailyShare();
    }

    @Override
    public void start() {
        // The profile reload is started first. The pending share paths are then checked in order:
        // if both are set, only the timeline reward ('share_income') is requested, and the session
        // path stays for a later start.
        loadMyInfo2();
        this.view.hideLoading();
        if (shareImagePath != null) {
            shareReward("share_income");
            shareImagePath = null;
        } else if (redBagImagePath != null) {
            shareReward("share");
            redBagImagePath = null;
        }
    }

    private void loadMyInfo2() {
       model.loadMyInfo(new Callback<MyInfoEntity>() {
           @Override
           public void onSuccess(MyInfoEntity data) {
               // The previous banner is kept, so the banner is shown and its show event logged
               // only when it differs from the last one; a reload after a reward that returns an
               // equal banner logs nothing.
               MyInfoEntity.Banner lastBanner = myInfo == null ? null : myInfo.getBanner();
               myInfo = data;
               view.showMyInfo(myInfo);
               // A missing or hidden banner makes the view show its loading state instead.
               if (myInfo.getBanner() == null || !myInfo.getBanner().isShow()) {
                   view.showLoading();
               } else if (!myInfo.getBanner().equals(lastBanner)) {
                   view.showBanner(myInfo.getBanner());
                   Analytics.trackEvent("MY_BANNER_SHOW_" + AppData.getInstance().getGroupId());
                   Analytics.trackUmengEvent("MY_BANNER_SHOW_" + AppData.getInstance().getGroupId());
               }
               // Receipt time in seconds. Example: 120 seconds left received at second 1000, then
               // a tick at second 1030, shows 90.
               redBagRecvTime = new Date().getTime() / 1000;
               redBagLeftTime = myInfo.getRedBagLeftTime();
               tickRedBag();
           }

           @Override
           public void onFailure() {

           }
       });
    }

    @Override
    public void destroy() {
        // Drops any queued countdown tick so it does not run against a view being torn down.
        view.getHandler().removeCallbacks(countdownTask);
        if (receiver != null) {
            LocalBroadcastManager.getInstance(view.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void refreshBanners() {
        AboutUsActivity.start(view.getContext());
    }

    @Override
    public void openWithdraw() {
        // The click is logged before the null check, so it is counted even when no poster can be
        // made.
        Analytics.trackOwnEvent("my_income_share", "click");
        if (myInfo == null) {
            ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
            return;
        } else {
            // The poster uses the loaded total money and the income share URL; a null bitmap
            // aborts with the same failure toast.
            Bitmap qrImage = app.net.params.ShareUtils.createIncomePoster(view.getContext(),
                    myInfo.getTotalMoney(),
                    myInfo.getShareIncomeUrl());
            if (qrImage == null) {
                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                return;
            }
            view.refreshView();
            // The saved path marks a pending timeline share; the next start() claims
            // 'share_income' and clears it.
            shareImagePath = ShareUtils.shareBitmapToTimeline(view.getContext(), qrImage);
        }
    }

    @Override
    public void openInviteFriends() {
        // Requests the 'sign' reward. Each callback returns early once the view has no context.
        UserApi.getActivityMoney("sign", new BaseCallback<ActivityMoneyEntity>(ActivityMoneyEntity.class) {
            @Override
            public void onSuccess(String tag, ActivityMoneyEntity data, int rawCode) {
                if (view.getContext() == null) return;
                if (data != null) {
                    // Empty money and empty coin means the reward was already taken. Otherwise
                    // coin wins over money in the message: coin '10' with money '0.5' shows the
                    // coin text.
                    if (TextUtils.isEmpty(data.getMoney()) && TextUtils.isEmpty(data.getCoin())) {
                        view.showToast(view.getContext().getString(R.string.sign_reward_already_received));
                    } else {
                        if (!TextUtils.isEmpty(data.getCoin())) {
                            view.showError(view.getContext().getString(R.string.my_sign_in_succeed_coin, data.getCoin()));
                        } else {
                            view.showError(view.getContext().getString(R.string.my_sign_in_succeed, data.getMoney()));
                        }
                    }
                } else {
                    view.showToast(view.getContext().getString(R.string.get_reward_failed));
                }
                // The reload runs after every success that still has a context, including one with
                // a null body.
                loadMyInfo2();
            }

            @Override
            public void onError(String tag, int rawCode) {
                if (view.getContext() == null) return;
                view.showToast(view.getContext().getString(R.string.get_reward_failed));
            }
        });
    }

    @Override
    public void signIn() {
        // Expects myInfo and its banner to be loaded; routes the banner's action and URL tagged
        // '_MY_BANNER', then logs the click per group.
        MyInfoEntity.Banner banner = myInfo.getBanner();
        ActionRouter.routeAction((Activity) view.getContext(), banner.getAction(), banner.getUrl(), "_MY_BANNER");
        Analytics.trackEvent("MY_BANNER_CLICK_" + AppData.getInstance().getGroupId());
        Analytics.trackUmengEvent("MY_BANNER_CLICK_" + AppData.getInstance().getGroupId());
    }

    @Override
    public void openTaskCenter() {
        // Falls back to the built-in feedback screen when no profile is loaded or its feedback URL
        // is empty.
        if (myInfo == null || TextUtils.isEmpty(myInfo.getFeedbackUrl())) {
            FeedbackActivity.start(view.getContext());
        } else {
            NormalWebViewActivity.start(view.getContext(), view.getContext().getString(R.string.drawer5_tv),
                    myInfo.getFeedbackUrl(), false);
        }
    }

    /**
     * 开启红包
     */
    @Override
    public void loadMyInfo() {
        // Opens the 'redbag' reward. A non-empty amount goes to showUserDetails together with the
        // share amounts, and the later reload refreshes the red-bag status and countdown.
        UserApi.getActivityMoney("redbag", new BaseCallback<ActivityMoneyEntity>(ActivityMoneyEntity.class) {
            @Override
            public void onSuccess(String tag, ActivityMoneyEntity data, int rawCode) {
                if (view.getContext() == null) return;
                if (data != null) {
                    if (TextUtils.isEmpty(data.getMoney()) && TextUtils.isEmpty(data.getCoin())) {
                        view.showToast(view.getContext().getString(R.string.red_packet_opened));
                    } else {
                        view.showUserDetails(data.getMoney(), data.getShare_money(),
                                data.getCoin(), data.getShare_coin());
                    }
                } else {
                    view.showToast(view.getContext().getString(R.string.red_packet_receive_failed));
                }
                loadMyInfo2();
            }

            @Override
            public void onError(String tag, int rawCode) {
                if (view.getContext() == null) return;
                view.showToast(view.getContext().getString(R.string.red_packet_receive_failed));
            }
        });
    }

    @Override
    public void updateProfileField(String field, String newValue) {
        Analytics.trackOwnEvent("my_red_share", "click");
        if (myInfo == null) {
            ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
            return;
        } else {
            // Unlike openWithdraw, the poster amount prefers the cached balance's total cash,
            // formatted, over the profile total.
            String totalMoney = myInfo.getTotalMoney();
            if (AppData.getInstance().getBalance() != null) {
                // Float.valueOf throws NumberFormatException if the total cash string is not
                // numeric.
                totalMoney = MoneyFormatter.format(Float.valueOf(AppData.getInstance().getBalance().getTotalCash()));
            }
            Bitmap qrImage = app.net.params.ShareUtils.createIncomePoster(view.getContext(),
                    totalMoney,
                    myInfo.getRedBagUrl());
            if (qrImage == null) {
                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                return;
            }
            view.refreshView();
            // The saved path marks a pending session share; the next start() claims 'share' and
            // clears it.
            redBagImagePath = ShareUtils.shareBitmapToSession(view.getContext(), qrImage);
        }
    }

    /**
     * 分享后领取奖励
     */
    private void shareReward(final String type) {
        // type is sent as the activity key: start() passes 'share_income' after a timeline poster
        // and 'share' after a session poster.
        UserApi.getActivityMoney(type, new BaseCallback<ActivityMoneyEntity>(ActivityMoneyEntity.class) {
            @Override
            public void onSuccess(String tag, ActivityMoneyEntity data, int rawCode) {
                if (view.getContext() == null) return;
                if (data != null) {
                    if (TextUtils.isEmpty(data.getMoney()) && TextUtils.isEmpty(data.getCoin())) {
                        view.showToast(view.getContext().getString(R.string.share_reward_already_received));
                    } else {
                        if (!TextUtils.isEmpty(data.getCoin())) {
                            view.showError(view.getContext().getString(R.string.my_share_succeed_coin, data.getCoin()));
                        } else {
                            view.showError(view.getContext().getString(R.string.my_share_succeed, data.getMoney()));
                        }
                    }
                } else {
                    view.showToast(view.getContext().getString(R.string.get_reward_failed));
                }
                loadMyInfo2();
            }

            @Override
            public void onError(String tag, int rawCode) {
                if (view.getContext() == null) return;
                view.showToast(view.getContext().getString(R.string.get_reward_failed));
            }
        });
    }

    private void tickRedBag() {
        // Removing first keeps at most one tick queued, because both the profile load and the
        // runnable itself call this method.
        view.getHandler().removeCallbacks(countdownTask);

        // Status 2 returns with no view update. Status 0 shows the title and time without
        // countdown text. Values other than 0, 1 and 2 do nothing.
        if (myInfo == null || myInfo.getRedBagStatus() == 2) return;
        if (myInfo.getRedBagStatus() == 0) {
            view.showSignInResult(true, myInfo.getRedBagTitle(), myInfo.getRedBagTime(), null);
        } else if (myInfo.getRedBagStatus() == 1) {
            long sec = new Date().getTime() / 1000;
            // Elapsed seconds since receipt are subtracted, the result is clamped at zero and
            // written back into myInfo.
            long left = redBagLeftTime - (sec - redBagRecvTime);
            if (left < 0) left = 0;
            myInfo.setRedBagLeftTime(left);
            if (myInfo.getRedBagLeftTime() == 0) {
                view.showSignInResult(true, myInfo.getRedBagTitle(), myInfo.getRedBagTime(), null);
            } else {
                view.showSignInResult(false, myInfo.getRedBagTitle(), myInfo.getRedBagTime() + " 开抢",
                        "倒计时: " + TimeUtil.formatDuration(myInfo.getRedBagLeftTime()));
                // While time remains, the display refreshes every 6000 ms, so the shown countdown
                // can lag by up to six seconds.
                view.getHandler().postDelayed(countdownTask, 6 * 1000);
            }
        }
    }
}
