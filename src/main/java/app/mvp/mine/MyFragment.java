/*
 * Builds the "mine" tab screen, showing coin totals, sign-in and share tasks, a red packet banner,
 * a withdrawal progress bar, a promo banner and a native ad, and routing taps on them. onCreate
 * builds the presenter and a PausableHandler; onCreateView inflates the layout and binds every
 * widget through initViews, which must happen before any view callback touches those fields.
 * refreshData starts the presenter and loads an ad, and the presenter answers through the
 * MyInfoView callbacks (showMyInfo, showBanner, showSignInResult, showUserDetails). Most callbacks
 * first return early when the fragment has no activity or is not added. messageHandler is paused
 * in onPause and resumed in onResume, and redPacketEnabled and redPacketDialog carry red packet
 * state between callbacks.
 */
package app.mvp.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.app.pocketmoney.business.cash.CashActivity;
import com.app.pocketmoney.business.guide.GuideActivity;
import com.app.pocketmoney.business.income.IncomeActivity;
import com.app.pocketmoney.business.invite.InvitationHistoryActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;
import com.warkiz.widget.IndicatorSeekBar;

import app.ads.core.NativeAdClosedListener;
import app.base.BaseTabFragment;
import app.core.AppData;
import app.core.PausableHandler;
import app.repository.UserInfoCache;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import d.a.a.m.ads.NativeAdManager;
import d.a.a.m.image.ImageLoader;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;
import app.dialog.fragment.RedPacketDialog;
import app.dialog.fragment.RedPacketResultDialog;
import app.text.callback.CharSequenceListener;
import app.text.callback.TextStyler;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import util.common.NumberUtils;
import util.system.ViewBinder;

/**
 * 我的
 */

public class MyFragment extends BaseTabFragment implements MyInfoView, View.OnClickListener {

    /**
     * Set only through setPresenter; onCreate constructs the presenter implementation but keeps no
     * reference to it.
     */
    public MyInfoPresenter presenter;

    public TextView todayCoinText, totalCoinText, inviteCountText, totalMoneyText;

    public RelativeLayout redBanner;
    public TextView redTitleText, redStartTimeText, redCountDownText;

    public ImageView bannerImage;

    public TextView signSloganText;
    public Button signButton, showButton;

    public View dailyTaskTitleView;
    public View signView, shareIncomeView;

    public View rootView;

    public ImageView avatarImage;
    public TextView nicknameText, inviteCodeText;

    public TextView todayReadTimeText;

    public TextStyler inviteCodeStyler;

    /**
     * Stored when the red packet dialog reports onOpen, so that showUserDetails can dismiss it
     * before showing the result dialog.
     */
    public RedPacketDialog redPacketDialog;

    /**
     * Starts true, so a tap on the red banner before any sign-in result opens the dialog;
     * showSignInResult overwrites it with its success flag.
     */
    public boolean redPacketEnabled = true;

    public ViewGroup adContainer;

    /**
     * Exposed through getHandler and used by showUserDetails for its delayed post; paused and
     * resumed with the fragment lifecycle.
     */
    public PausableHandler messageHandler;

    public View withdrawProgressView;
    public IndicatorSeekBar withdrawSeekBar;
    public Button withdrawButton;
    public Button getMoneyButton;
    public TextView withdrawHintText;

    @Override
    public void showToast(String msg) {
        // getActivity is null or isAdded is false once the fragment is detached, and building a
        // dialog from getContext would then have no context.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        DialogUtils.createNoTitleDialog(getContext(), msg, getString(R.string.alert_ok_i_know),
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void showLoading() {
        // Here showLoading only hides the promo banner and opens no loading dialog.
        bannerImage.setVisibility(View.GONE);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, so it is null whenever the fragment is not attached; the
        // guards in the view callbacks depend on this.
        return getActivity();
    }

    @Override
    public Handler getHandler() {
        return messageHandler;
    }

    @Override
    public void refreshView() {
        // refreshView is the callback that opens a loading dialog, and hideLoading later closes it
        // through LoadingDialog.dismissCurrent.
        LoadingDialog.create(getContext(), null).show();
    }

    @Override
    public void onClick(View v) {
        // Several ids share one branch, so the button and its enclosing row both lead to the same
        // action.
        switch (v.getId()) {
            case R.id.today_coin_btn:      // 赚取金币
            case R.id.balance_btn:      // 结余
                IncomeActivity.startWithPosition(getContext(), 0);
                break;
            case R.id.invite_count_btn:          // 邀请好友   已邀请总数
                InvitationHistoryActivity.start(getContext());
                break;
            case R.id.red_banner: onRedBannerClick(); break;
            case R.id.btn_go_signing:
            case R.id.include_sign:     // 每日签到
                // Both the sign-in button and its row call presenter.openInviteFriends.
                presenter.openInviteFriends();
                break;
            case R.id.include_share_income:    // 晒收益
            case R.id.btn_go_showing:      // 马上晒
                // Both the share row and its button call presenter.openWithdraw.
                presenter.openWithdraw();
                break;
            case R.id.include_cash:        // 现金提现
                CashActivity.launch(getContext());
                break;
            case R.id.btn_go_withdraw:      // 提现进度中，马上提现
                CashActivity.launch(getContext());
                break;
            case R.id.btn_go_get_money:     // 提现进度中，去赚钱
                // MainActivity.getInstance can return null, so the tab switch is skipped in that
                // case.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().checkTaskTab();
                }
                break;

            case R.id.include_guide:       // 新手指南
                GuideActivity.start(getActivity());
                break;
            case R.id.include_feedback:        // 意见反馈
                presenter.openTaskCenter();
                break;
            case R.id.include_about_us:    // 关于我们
                presenter.refreshBanners();
                break;

            case R.id.include_withdraw_progress:    // 提现查看
                // The progress row opens the dialog only in the state where showMyInfo made the
                // "get money" button visible, meaning fewer than 10000 coins.
                if (getMoneyButton.getVisibility() == View.VISIBLE) {
                    showGetMoneyDialog();
                }
                break;
            default: break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoCache cache = UserInfoCache.getInstance(MineCache.getInstance(),
                UserLocalSource.getInstance(MyApplication.getAppContext()));

        // The new instance is not kept here; the presenter field is filled only if setPresenter is
        // called on this view.
        new MyPresenterImpl(this, cache);

        messageHandler = new PausableHandler() {
            @Override
            public boolean shouldQueue(Message message) {
                // Returns true for every message, so no message is exempted from the handler's
                // paused behaviour.
                return true;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is set through setPresenter, and this call needs it to be non-null when the
        // fragment is destroyed.
        presenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resume in onResume, so the handler follows the fragment's visible lifecycle.
        messageHandler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageHandler.resume();
    }

    @Override
    public void refreshData() {
        presenter.start();
        loadAd();
    }

    /**
     * Reads everything from rootView, so it can run only after onCreateView has inflated the
     * layout; all clickable widgets here share this fragment as their OnClickListener.
     */
    public final void initViews() {
        // 头部
        // 今日
        todayCoinText = (TextView) rootView.findViewById(R.id.today_coin);
        // 总金币
        totalCoinText = (TextView) rootView.findViewById(R.id.total_coin);
        // 已邀请好友总数
        inviteCountText = (TextView) rootView.findViewById(R.id.invite_count);
        // 金币转化金钱
        totalMoneyText = (TextView) rootView.findViewById(R.id.total_coin_to_money);

        redBanner = (RelativeLayout) rootView.findViewById(R.id.red_banner);
        redTitleText = (TextView) rootView.findViewById(R.id.red_title);
        redStartTimeText = (TextView) rootView.findViewById(R.id.red_start_time);
        redCountDownText = (TextView) rootView.findViewById(R.id.red_count_down);
        bannerImage = (ImageView) rootView.findViewById(R.id.img_banner);
        // The banner stays hidden until showBanner receives data.
        bannerImage.setVisibility(View.GONE);

        signSloganText = rootView.findViewById(R.id.sign_slogan);
        // Shows a count of "0" until showMyInfo supplies the real sign-in days.
        signSloganText.setText(getString(R.string.my_daily_sign_continuous, "0"));


        signButton = rootView.findViewById(R.id.btn_go_signing);
        showButton = rootView.findViewById(R.id.btn_go_showing);

        //赚钱攻略
        TextView tvCashPoint = rootView.findViewById(R.id.cash_points);
        String cash = getString(R.string.my_cash_points);
        // The resource string holds HTML markup, so it is parsed with Html.fromHtml instead of
        // being set as plain text.
        tvCashPoint.setText(Html.fromHtml(cash));

        // 赚取金币
        rootView.findViewById(R.id.today_coin_btn).setOnClickListener(this);
        // 结余
        rootView.findViewById(R.id.balance_btn).setOnClickListener(this);
        // 邀请好友   已邀请总数
        rootView.findViewById(R.id.invite_count_btn).setOnClickListener(this);

        redBanner.setOnClickListener(this);

        // 每日签到
        signButton.setOnClickListener(this);
        // 马上晒
        showButton.setOnClickListener(this);

        dailyTaskTitleView = rootView.findViewById(R.id.daily_task_title);

        signView = rootView.findViewById(R.id.include_sign);
        shareIncomeView = rootView.findViewById(R.id.include_share_income);
        signView.setOnClickListener(this);
        shareIncomeView.setOnClickListener(this);

        rootView.findViewById(R.id.include_cash).setOnClickListener(this);
        rootView.findViewById(R.id.include_guide).setOnClickListener(this);
        rootView.findViewById(R.id.include_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.include_about_us).setOnClickListener(this);

        // 头像
        avatarImage = (ImageView) rootView.findViewById(R.id.avatar);
        // 昵称
        nicknameText = (TextView) rootView.findViewById(R.id.nickname);
        // 邀请码
        inviteCodeText = (TextView) rootView.findViewById(R.id.invite_code);
        TextStyler.Builder builder2 = new TextStyler.Builder(inviteCodeText);
        builder2.setColor(getResources().getColor(R.color.selected_blue));
        inviteCodeStyler = builder2.build();

        // 今日阅读时长
        todayReadTimeText = (TextView) rootView.findViewById(R.id.today_read_time);

        // 广告
        adContainer = (ViewGroup) rootView.findViewById(R.id.layout_ad);
        // The listener body is empty, so text changes on the invite code are not reacted to here.
        inviteCodeStyler.setListener(new CharSequenceListener() {
            @Override
            public void onText(CharSequence s) {
            }
        });

        //提现进度条
        withdrawProgressView = rootView.findViewById(R.id.include_withdraw_progress);
        withdrawSeekBar = (IndicatorSeekBar) rootView.findViewById(R.id.seek_bar_withdraw);
        withdrawButton = rootView.findViewById(R.id.btn_go_withdraw);
        getMoneyButton = rootView.findViewById(R.id.btn_go_get_money);
        withdrawHintText = rootView.findViewById(R.id.hint_withdraw);

        withdrawButton.setOnClickListener(this);
        getMoneyButton.setOnClickListener(this);
        withdrawProgressView.setOnClickListener(this);
    }

    public final void loadAd() {
        // Ads on this page are switched by an AppData flag; when it is off, nothing is polled and
        // the container keeps its current content.
        if (!AppData.getInstance().isShowMyPageAd()) {
            return;
        }

        // pollAd may return null when no ad is available, and then the method leaves the container
        // as it is.
        final NativeADView adView = NativeAdManager.getOrCreateAdLoader(
                MyApplication.getAppContext()).pollAd();
        if (adView == null) {
            return;
        }
        // If the polled view is already the first child, it is on screen and nothing is re-added.
        if (adContainer.getChildCount() > 0 && adContainer.getChildAt(0) == adView) {
            return;
        }
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }
        // A View can have only one parent, and addView throws IllegalStateException if it still
        // belongs to another ViewGroup, so it is detached first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);
        adView.show();
        // Closing the ad empties the whole container through removeAd.
        adView.setOnADClosedListener(new NativeAdClosedListener() {
            @Override
            public void onAdClosed(NativeADView view) {
                removeAd(view);
            }
        });
    }

    public final void removeAd(NativeADView adView) {
        // Ignores its argument and clears every child of adContainer.
        adContainer.removeAllViews();
    }

    public final void showGetMoneyDialog() {
        DialogUtils.createAlertDialog(getActivity(), R.string.dialog_title_get_money,
                R.string.dialog_content_get_money, R.string.go_get_money, true
                , new DialogConfirmListener() {

                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the main activity switches tabs if
                        // its instance exists.
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().checkTaskTab();
                        }
                    }
                }).show();
    }

    @Override
    public void showError(String msg) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Unlike showToast, the message is parsed as HTML, so markup in msg is rendered and not
        // shown as raw text.
        DialogUtils.createNoTitleDialog(getContext(), Html.fromHtml(msg), getString(R.string.alert_default_ok),
                new DialogConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void setPresenter(MyInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showMyInfo(MyInfoEntity entity) {
        // Skips binding when detached, because getString and Glide.with(getActivity()) need an
        // attached activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        todayCoinText.setText(entity.getTodayCoin());
        // An empty or null remaining coin value is shown as "0". A non-integer value such as
        // "12.5" is still shown as text, although it counts as 0 below.
        String remainingCoin = TextUtils.isEmpty(entity.getRemainingCoin()) ? "0" : entity.getRemainingCoin();
        totalCoinText.setText(remainingCoin);
        inviteCountText.setText(entity.getInviteCount());

        // rcoin stays 0 unless the remaining coin string is a non-empty integer; for example,
        // "2500" gives 2500 and "abc" gives 0.
        int rcoin = 0;
        if (!TextUtils.isEmpty(entity.getRemainingCoin())) {
            if (NumberUtils.isInteger(entity.getRemainingCoin())) {
                rcoin = Integer.parseInt(entity.getRemainingCoin());
            }
        }
        float fcoin = rcoin;
        // The coin total is divided in float by the AppData exchange rate and then formatted; for
        // example, 2500 coins with a rate of 1000 gives 2.5 before formatting.
        String formatCoin = NumberUtils.formatTwoDecimals(fcoin / AppData.getInstance().getExchangeRate());
        totalMoneyText.setText(getString(R.string.total_money_about, formatCoin));

        todayReadTimeText.setText(getString(R.string.my_today_read_time, entity.getTodayReadTime()));

        // 签到
        signSloganText.setText(getString(R.string.my_daily_sign_continuous, entity.getSignDays()));
        // A status of 0 enables the button with its action label, and any other value disables it
        // and shows the finished label.
        if (entity.getSignStatus() == 0) {
            signButton.setEnabled(true);
            signButton.setText(R.string.my_daily_sign_btn);
        } else {
            signButton.setEnabled(false);
            signButton.setText(R.string.common_finished);
        }

        // 晒收益
        if (entity.getShareIncomeStatus() == 0) {
            showButton.setEnabled(true);
            showButton.setText(R.string.my_show_reward_btn);

        } else {
            showButton.setEnabled(false);
            showButton.setText(R.string.common_finished);
        }

        // 隐藏新人红包
        if (entity.getRedBagStatus() == 2) {
            // A red bag status of 2 hides the banner, and every other value shows it.
            redBanner.setVisibility(View.GONE);
        } else {
            redBanner.setVisibility(View.VISIBLE);
        }

        // A status of 2 removes the row entirely, while other non-zero values keep it visible but
        // with a disabled button, as set above.
        if (entity.getSignStatus() == 2) {
            signView.setVisibility(View.GONE);
        } else {
            signView.setVisibility(View.VISIBLE);
        }

        if (entity.getShareIncomeStatus() == 2) {
            shareIncomeView.setVisibility(View.GONE);
        } else {
            shareIncomeView.setVisibility(View.VISIBLE);
        }

        // The daily task header is hidden only when both the sign-in row and the share row are
        // hidden.
        boolean mustHidden = entity.getSignStatus() == 2 && entity.getShareIncomeStatus() == 2;
        if (mustHidden) {
            dailyTaskTitleView.setVisibility(View.GONE);
        } else {
            dailyTaskTitleView.setVisibility(View.VISIBLE);
        }

        // 提现进度
        if (entity.getShowPaymentProgress() == 1) {
            withdrawProgressView.setVisibility(View.VISIBLE);
            // The progress bar receives the parsed coin count, so a non-integer remaining value
            // shows as 0.
            withdrawSeekBar.setProgress(fcoin);
            // At 10000 coins or more, the withdraw button replaces the "get money" button, and
            // that choice also decides whether the progress row opens showGetMoneyDialog.
            if (rcoin >= 10000) {
                withdrawButton.setVisibility(View.VISIBLE);
                getMoneyButton.setVisibility(View.GONE);
                withdrawHintText.setText("已赚够1元，立即提现");
            } else {
                withdrawButton.setVisibility(View.GONE);
                getMoneyButton.setVisibility(View.VISIBLE);
                withdrawHintText.setText("赚够1元，即可提现");
            }
        } else {
            withdrawProgressView.setVisibility(View.GONE);
        }

        // Glide loads the avatar URL and shows the circular placeholder while loading.
        DrawableTypeRequest<String> requestBuilder = Glide.with(getActivity()).load(entity.getAvatar());
        // 默认占位图
        requestBuilder.placeholder(R.drawable.avatar_circle);
        requestBuilder.into(avatarImage);

        String code = AppData.getInstance().getInviteCode();

        // A null nickname falls back to the AppData invite code, but an empty nickname is shown as
        // it is.
        nicknameText.setText(entity.getNickName() == null?code:entity.getNickName());
        inviteCodeText.setText(code);
    }

    @Override
    public void showSignInResult(boolean success, String title,
                                 String start, String countdown) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // A null title keeps the banner's previous title text.
        if (title != null) {
            redTitleText.setText(title);
        }
        // Stores the result that onRedBannerClick checks. On success the countdown is hidden and a
        // tap prompt is shown; otherwise the start time and countdown text are shown.
        redPacketEnabled = success;
        if (success) {
            redStartTimeText.setText(R.string.news_red_click);
            redCountDownText.setVisibility(View.GONE);
        } else {
            redStartTimeText.setText(start);
            redCountDownText.setText(countdown);
            redCountDownText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBanner(MyInfoEntity.Banner banner) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        bannerImage.setVisibility(View.VISIBLE);
        // A non-positive banner height falls back to 60 before conversion to pixels; for example,
        // a height of 0 is converted as 60.
        int scaleHeight = banner.getHeight() > 0 ? ViewBinder.toPixels(getContext(), banner.getHeight()) :
                ViewBinder.toPixels(getContext(), 60.0F);
        // The cast assumes the banner's parent is a RelativeLayout, as the layout params type must
        // match the parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
        params.height = scaleHeight;
        bannerImage.setLayoutParams(params);
        ImageLoader.display(getContext(), banner.getImageUrl(), bannerImage);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the banner image calls presenter.signIn.
                presenter.signIn();
            }
        });
    }

    @Override
    public void showUserDetails(final String user, final String userPic,
                                final String coin, final String lqbUrl) {
        // The result dialog opens 500 ms later through messageHandler, so the activity is checked
        // again inside the runnable, since the fragment may detach in between.
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                if (redPacketDialog != null) {
                    // dismissAllowingStateLoss does not throw if the activity state has already
                    // been saved, which can happen during the delay.
                    redPacketDialog.dismissAllowingStateLoss();
                }
                DialogHelper.showRedPacketResultDialog(getActivity(), user,
                        userPic, coin, lqbUrl, new RedPacketResultDialog.RedPacketResultListener() {

                            @Override
                            public void onShare(RedPacketResultDialog dialog, String title, String content) {
                                presenter.updateProfileField(title, content);
                            }

                            @Override
                            public void onDismissed(RedPacketResultDialog dialog) {
                            }
                        });

            }
        }, 500L);

    }

    @Override
    public String getPageKey() {
        // Returns a fixed key string, independent of the class's actual package.
        return "com.app.pocketmoney.MyFragment";
    }

    public void onRedBannerClick() {
        // While redPacketEnabled is false, the tap shows a not-started message instead of the
        // dialog; opening the dialog stores it and reloads the user info.
        if (redPacketEnabled) {
            DialogHelper.showRedPacketDialog(getActivity(),
                    new RedPacketDialog.RedPacketListener() {
                        @Override
                        public void onOpen(RedPacketDialog dialog) {
                            redPacketDialog = dialog;
                            presenter.loadMyInfo();
                        }

                        @Override
                        public void onDismissed(RedPacketDialog dialog) {
                        }
                    });
        } else {
            showToast(getString(R.string.red_packet_not_start));
        }
    }

}
