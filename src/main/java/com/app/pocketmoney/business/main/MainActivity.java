/*
 * Runs the app's main screen: a radio-button tab bar that shows one of three tab fragments (news,
 * task, mine), a sliding side menu, and a share presenter that drives reward and invite dialogs.
 * Checking a tab fires the RadioGroup listener, which calls selectTab; selectTab first runs
 * handleTabSelection for side effects such as the badge, login prompt, analytics and the cash
 * page, then shows the tab's fragment and hides the others. currentTabId and previousTabId are
 * shared by tab switching, onResume, back handling and activity results. onCreate must bind views
 * and set listeners before initFragments checks the news tab, since that check is what adds the
 * first fragment.
 */
package com.app.pocketmoney.business.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.business.cash.CashActivity;
import com.app.pocketmoney.business.duiba.DuibaCashActivity;
import com.app.pocketmoney.business.feedback.FeedbackActivity;
import com.app.pocketmoney.business.guide.ChampionActivity;
import com.app.pocketmoney.business.guide.GuideActivity;
import com.app.pocketmoney.business.guide.InviteFriendActivity;
import com.app.pocketmoney.business.login.LoginActivity;
import com.app.pocketmoney.third.rewardvideo.RewardVideoActivity;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.smallgoal.luck.release.R;

import app.base.BaseTabFragment;
import app.core.AppData;
import app.core.TaoTokenManager;
import app.core.ToastUtils;
import app.core.UpdateManager;
import app.prefs.UserPrefs;
import app.repository.AppListCache;
import app.repository.TaskCache;
import app.repository.UserInfoCache;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.mvp.mine.MyFragment;
import app.news.push.NewsFragment;
import app.mvp.share.SharePresenter;
import app.mvp.share.SharePresenterImpl;
import app.mvp.share.ShareView;
import app.task.web.TaskFragment;
import app.infoflow.stat.NewsShowCache;
import app.net.params.Analytics;
import app.net.params.AnimationUtils2;
import app.net.params.AppInstallChecker;
import app.dialog.DialogChoiceListener;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.fragment.RewardVideoDialog;
import app.floating.FloatingViewManager;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.wall.WallManager;
import push.core.PushManager;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements ShareView {


    /**
     * Set in the constructor and reset to null in onDestroy, so getInstance returns null once the
     * activity is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static MainActivity instance;

    @Override
    public void setPresenter(SharePresenter presenter) {
        this.presenter = presenter;
    }

    public MyFragment myFragment;
    public int currentTabId;
    public int previousTabId;
    public TaskFragment taskFragment;
    public NewsFragment newsFragment;
    public SharePresenter presenter;
    public View redPacketIcon;
    public View taskRedContainer;
    public PopupWindow tipPopup;
    /**
     * Keyed by radio-button id (rb_news, rb_task, rb_my). rb_cash has no entry, and selectTab,
     * onActivityResult and onBackPressed each treat a missing entry as a tab without a fragment.
     */
    public Map<Integer, BaseTabFragment> tabFragments = new HashMap<>();


    public RadioGroup tabGroup;

    public View newsTab;
    public View taskTab;


    public View myTab;
    public View cashRedDot;



    public SlidingMenu slidingMenu;
    public View.OnClickListener menuClickListener;

    /**
     * The listener is built here rather than in onCreate so that it already exists when
     * initSlidingMenu attaches it to each menu item.
     */
    public MainActivity() {
        // Side menu click handler; initSlidingMenu attaches it to the menu items
        menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Every item except version_display closes the open menu first.
                if (slidingMenu.isMenuShowing() && view.getId() != R.id.version_display) {
                    slidingMenu.toggle();
                }
                if (view.getId() == R.id.exit_program) {
                    ToastUtils.showShortToast(Integer.valueOf(R.string.good_bye));
                }
                // The chosen action runs 300 ms after the click, after the menu toggle above has
                // begun. The exit item finishes the activity only after its goodbye toast has been
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switch (view.getId()) {
                            case R.id.beg_reputation:
                                AppInstallChecker.openAppMarket(MainActivity.this.getApplication());
                                break;
                            case R.id.champion_strategies:
                                ChampionActivity.start(MainActivity.this);
                                break;
                            case R.id.earn_money_strategies:
                                GuideActivity.start(MainActivity.this);
                                break;
                            case R.id.exit_program:
                                MainActivity.this.finish();
                                break;
                            case R.id.invite_friend_strategies:
                                InviteFriendActivity.start(MainActivity.this);
                                break;
                            case R.id.join_qq_group:
                                getPresenter(MainActivity.this).joinQqGroup();
                                break;
                            case R.id.problem_feedback:
                                FeedbackActivity.start(MainActivity.this);
                                break;
                            case R.id.version_display:
                                UpdateManager.checkUpdate(MainActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                }, 300L);
            }
        };
        instance = this;
    }

    public static void switchTab(MainActivity activity, int tabId) {
        activity.selectTab(tabId);
    }

    public static PopupWindow getTipPopup(MainActivity activity) {
        return activity.tipPopup;
    }

    public static SharePresenter getPresenter(MainActivity activity) {
        return activity.presenter;
    }

    public static int getCurrentTabId(MainActivity activity) {
        return activity.currentTabId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only setPresenter assigns presenter, and nothing else in onCreate sets it before
        // presenter.start() below, so start depends on the SharePresenterImpl construction having
        // supplied it.
        setContentView(R.layout.activity_main);
        PushManager.notifyFirstActivityCreate(this);
        new SharePresenterImpl(MainActivity.this, UserInfoCache.getInstance(MineCache.getInstance(),
                UserLocalSource.getInstance(getContext())));

        // Order matters: bindViews fills the fields used by the menu and listeners, and
        // setupListeners must register the RadioGroup listener before initFragments checks
        // rb_news. Otherwise the news fragment would never be added.
        bindViews();
        initSlidingMenu();
        setupListeners();

        initFragments();
        presenter.start();
        // The user is logged in here: the offer walls start with the user's id.
        if (AppConfigHolder.get() != null) {
            WallManager.initProviders(this, AppConfigHolder.get().getUserId());
        }


        FloatingViewManager.loadFloatingViews((Context) this);
        TaoTokenManager.tryTriggerToken("APP_START");
        // 申请开屏广告权限
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        // The privacy policy dialog is shown on every launch until UserPrefs records the agreement
        // as checked.
        if (!UserPrefs.isAgreementChecked()) {
            PrivacyPolicyDialog privacyPolicyDialog = PrivacyPolicyDialog.newInstance();
            privacyPolicyDialog.show(getSupportFragmentManager(), PrivacyPolicyDialog.class.getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static task and app-list caches are cleared together with the presenter, so a new
        // MainActivity starts from empty caches.
        presenter.destroy();
        TaskCache.clearInstance();
        AppListCache.clearInstance();
        instance = null;
    }

    @Override
    public void openDuibaUrl(String url) {
        // The target page gets its navigation colour, title colour and URL as string extras.
        Intent intent = new Intent(MainActivity.this, DuibaCashActivity.class);
        intent.putExtra("navColor", "#07A9F5");
        intent.putExtra("titleColor", "#FFFFFF");
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleSlidingMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public final void toggleSlidingMenu() {
        slidingMenu.toggle(true);
    }

    public final void initSlidingMenu() {
        // The menu layout is inflated with the SlidingMenu as parent but not attached to it
        // (attachToRoot false); setMenu then installs it, and addContentView puts the SlidingMenu
        // over the whole content.
        slidingMenu = new SlidingMenu(this);
        View menu = LayoutInflater.from(this).inflate(R.layout.leftmenu, slidingMenu, false);
        // This list must match the ids handled in menuClickListener's switch; an id missing here
        // never gets the listener.
        int[] itemIds = {R.id.beg_reputation, R.id.champion_strategies, R.id.earn_money_strategies, R.id.exit_program,
                R.id.invite_friend_strategies, R.id.join_qq_group, R.id.problem_feedback, R.id.version_display};
        for (int itemId : itemIds) {
            menu.findViewById(itemId).setOnClickListener(menuClickListener);
        }
        slidingMenu.setMenu(menu);
        addContentView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public final void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_tab);

        // These two lookups keep no reference, so the news and mine red-dot views are not used by
        // this class.
        findViewById(R.id.rl_red_news);
        cashRedDot = findViewById(R.id.rl_red_cash);
        findViewById(R.id.rl_red_my);
        taskRedContainer = findViewById(R.id.rl_red_task);

        // The red-packet icon is looked up inside the task red-dot container; setTasksCompleted
        // shows, hides and animates both together.
        redPacketIcon = taskRedContainer.findViewById(R.id.iv_red_packet);
        newsTab = findViewById(R.id.rb_news);
        taskTab = findViewById(R.id.rb_task);
        myTab = findViewById(R.id.rb_my);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // When returning to the mine or task tab as a user who is not a third-party account, the
        // previous tab is checked again, or news if none was recorded. For example, if the user
        // left news for task and the login screen opened, coming back selects news again.
        if (currentTabId == R.id.rb_my || currentTabId == R.id.rb_task) {
            if (!UserPrefs.isThirdPartyAccount()) {
                ((RadioButton) findViewById(previousTabId > 0 ? previousTabId : R.id.rb_news)).setChecked(true);
            }
        }
        // tryShowRewardTip decides whether the new-user bubble appears; it is anchored on the task
        // tab.
        if (AppData.getInstance().tryShowRewardTip()) {
            View anchor = taskTab;
            int animationView = R.drawable.ic_new_user_coin;
            String tipText = getString(R.string.new_user_task_pop);
            showNewUserTip(anchor, animationView, tipText);
        }
    }

    public final void setupListeners() {
        // The cash badge is restored from UserPrefs; handleTabSelection hides it and clears the
        // flag when the cash tab is tapped.
        if (UserPrefs.isNeedShowBadge()) {
            if (cashRedDot.getVisibility() == View.INVISIBLE) {
                cashRedDot.setVisibility(View.VISIBLE);
            }
        }
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectTab(checkedId);
            }
        });
        newsTab.setOnTouchListener(new View.OnTouchListener() {
            boolean checkedOnNews = false;
            long lastClickTime = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, the listener records whether news was already the selected tab. Only a
                // release on an already-selected news tab can trigger a refresh.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    checkedOnNews = R.id.rb_news == currentTabId;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && checkedOnNews) {
                    long curTime = new Date().getTime();
                    // The refresh runs only when more than 1000 ms have passed since the previous
                    // such release. For example, releases at t=0 and t=500 refresh only once,
                    // while releases at t=0 and t=1500 refresh twice.
                    boolean doubleClick = curTime - lastClickTime > 1000L;
                    if (doubleClick) {
                        // The fragment is found by the tag that selectTab gave it, the tab id as a
                        // string.
                        NewsFragment newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag(R.id.rb_news + "");
                        if (newsFragment != null) {
                            newsFragment.refreshCurrentFragment();
                        }
                    }
                    lastClickTime = curTime;
                }
                // Returning false leaves the event unconsumed, so the radio button still handles
                // the tap and checks itself.
                return false;
            }
        });
    }

    public final void selectTab(int checkedId) {
        // handleTabSelection runs before currentTabId is updated, so it still sees the tab being
        // left; the news upload in it depends on this.
        handleTabSelection(checkedId);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseTabFragment target = tabFragments.get(checkedId);
        // rb_cash has no fragment: handleTabSelection opened its page and checked the previous tab again.
        if (target == null) {
            return;
        }
        if (!target.isAdded()) {
            // The tag is the tab id as a string, which lets initFragments and the news touch
            // listener find the same fragment again after the activity is recreated.
            transaction.add(R.id.fl_container, target, checkedId + "");
        }
        transaction.show(target);
        // Every other added, visible tab fragment is hidden, so at most one tab fragment is
        // visible after the commit.
        for (Fragment fragment : tabFragments.values()) {
            if (fragment != target) {
                if (fragment.isAdded() && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even when state has already been
        // saved, for example when a tab is checked from onResume.
        transaction.commitAllowingStateLoss();
        onMenuStateChanged(target.isAutoRefreshEnabled());

        // 3.1 记录之前的 tab
        previousTabId = currentTabId;
        // 3.2 记录刚选中的 tab
        currentTabId = checkedId;
    }

    /**
     * Side effects of a tab check, run before any fragment is shown. rb_cash never becomes the
     * current tab: its page opens and the current tab is checked again, which re-enters selectTab
     * through the RadioGroup listener with that tab's id.
     */
    public final void handleTabSelection(int checkedId) {
        // 移除气泡
        dismissTipPopup();
        // 红点
        if (checkedId == R.id.rb_cash) {
            if (cashRedDot.getVisibility() == View.VISIBLE) {
                cashRedDot.setVisibility(View.INVISIBLE);
                UserPrefs.setNeedShowBadge(false);
            }
        }
        if (checkedId == R.id.rb_cash) {
            if (presenter.isDuibaChannel()) {
                presenter.openDuibaPage();
            } else {
                CashActivity.launch(this);
            }
            ((RadioButton) findViewById(currentTabId)).setChecked(true);
            return;
        }
        if (R.id.rb_my == checkedId || R.id.rb_task == checkedId) {
            if (R.id.rb_my == checkedId) {
                Analytics.trackEventInContext(this, "TAB_MY_INFO");
            }
            String loginFrom = "MY_INFO";
            if (R.id.rb_task == checkedId) {
                // Entering the task tab always clears its red-packet indicator.
                setTasksCompleted(false);
                loginFrom = "WEB_TASK";
            }
            // 检测登录
            if (!UserPrefs.isThirdPartyAccount()) {
                LoginActivity.start(this, null, loginFrom);
            }
        }
        // Leaving the news tab uploads its collected display records; this holds only because
        // currentTabId still holds the old tab here.
        if (R.id.rb_news != checkedId && R.id.rb_news == currentTabId) {
            NewsShowCache.INSTANCE.uploadNews();
        }

        // 3.3 更改埋点数据
        if (checkedId == R.id.rb_home) {
            Analytics.trackEventInContext(this, "TAB_TASK_LIST");
        } else if (checkedId == R.id.rb_task) {
            Analytics.trackEventInContext(this, "TAB_WEB_TASK");
        }
    }

    public final void showNewUserTip(final View anchor, @DrawableRes int animationView, String text) {
        // Any earlier bubble is dismissed first, so tipPopup refers to at most one popup created
        // here.
        dismissTipPopup();
        // 3.1 气泡
        final View tipView = LayoutInflater.from(this).inflate(R.layout.view_new_user_tab_pop, null);
        ImageView newUserIcon = (ImageView) tipView.findViewById(R.id.new_user_icon);
        TextView newUserText = (TextView) tipView.findViewById(R.id.new_user_text);
        newUserIcon.setImageResource(animationView);
        newUserText.setText(text);
        // The last constructor argument makes the popup focusable. The empty ColorDrawable
        // background is set together with it below.
        tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Touch modality is turned off through reflection with setPopupTouchModal.
        setPopupTouchModal(tipPopup, false);
        tipPopup.setTouchable(true);
        tipPopup.setBackgroundDrawable(new ColorDrawable());

        // Positioning is posted to the anchor so that it runs after the pending layout pass, when
        // the anchor has a screen location. If the anchor is no longer attached to a window, the
        // popup is not shown.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                int[] offsets = calculatePopupPosition(anchor, tipView);
                // getTipPopup reads the field when the Runnable runs, not when it was posted.
                getTipPopup(MainActivity.this).showAtLocation(anchor, Gravity.START | Gravity.TOP, offsets[0], offsets[1]);
            }
        });
    }

    public static int[] calculatePopupPosition(View anchor, View content) {
        // 从左上角为原点,横为x轴,竖为y轴,offset为 anchor要显示的坐标 - 原点坐标
        int[] offset = computePopupOffset(anchor, content);
        return offset;
    }

    /**
     * Calls PopupWindow's hidden setTouchModal(boolean) through reflection. A null window is
     * ignored, and any lookup or invocation failure is only printed, so the popup simply keeps its
     * default behaviour.
     */
    public static void setPopupTouchModal(PopupWindow window, boolean modal) {
        if (window == null) {
            return;
        }
        try {
            Method method = PopupWindow.class.getDeclaredMethod(
                    "setTouchModal", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(window, modal);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public final void dismissTipPopup() {
        // The field is cleared only when the popup is showing; a popup created but not yet
        // displayed stays referenced.
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            tipPopup = null;
        }
    }


    @Override
    public Context getContext() {
        // Returns the application context, not the activity, so UserLocalSource built in onCreate
        // holds no reference to this activity.
        return this.getApplicationContext();
    }

    /**
     * new user gift
     * 找到目标view的左上坐标
     * 计算 要显示的popup的宽高
     * 然后计算 要显示的坐标  targetX + (targetWidth / 2.0f - popupWidth)
     */
    public static int[] computePopupOffset(View anchor, View popupView) {
        int[] offset = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int targetX = anchorLocation[0];
        int targetY = anchorLocation[1];
        // Measuring with UNSPECIFIED specs gives the popup's natural size before it is ever shown.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();


        // The popup's right edge lines up with the anchor's horizontal centre, and its bottom edge
        // with the anchor's top. For example, an anchor at (300, 1700) that is 120 wide with a
        // 200×80 popup gives x = 300 + 60 − 200 = 160 and y = 1700 − 80 = 1620.
        offset[0] = targetX + anchor.getWidth() / 2 - popupWidth;
        offset[1] = targetY - popupHeight;
        return offset;
    }


    public final void initFragments() {
        // After recreation the FragmentManager may already hold tab fragments under their tab-id
        // tags; reusing them avoids adding duplicates under the same tag.
        newsFragment = (NewsFragment) getSupportFragmentManager().findFragmentByTag(R.id.rb_news + "");
        taskFragment = (TaskFragment) getSupportFragmentManager().findFragmentByTag(R.id.rb_task + "");
        myFragment = (MyFragment) getSupportFragmentManager().findFragmentByTag(R.id.rb_my + "");
        if (newsFragment == null) {
            newsFragment = new NewsFragment();
        }
        if (taskFragment == null) {
            taskFragment = new TaskFragment();
        }
        if (myFragment == null) {
            myFragment = new MyFragment();
        }
        // The map is rebuilt with exactly three tab fragments before the news check below triggers
        // selectTab, which needs them in place.
        tabFragments.clear();
        tabFragments.put(R.id.rb_news, newsFragment);
        tabFragments.put(R.id.rb_task, taskFragment);
        tabFragments.put(R.id.rb_my, myFragment);
        ((RadioButton) findViewById(R.id.rb_news)).setChecked(true);
    }

    @Override
    public void refreshDailyState() {
        // Tapping the dialog button opens the reward video with request code 101, which
        // onActivityResult handles. Closing the dialog is recorded in UserPrefs instead.
        RewardVideoDialog.newWatchVideoDialog(new RewardVideoDialog.Listener() {
            @Override
            public void onButtonClick(RewardVideoDialog rewardVideoDialog) {
                rewardVideoDialog.dismissAllowingStateLoss();
                RewardVideoActivity.startRewardVideo(MainActivity.this, 101);
            }

            @Override
            public void onDismiss(RewardVideoDialog rewardVideoDialog) {
                rewardVideoDialog.dismissAllowingStateLoss();
                UserPrefs.recordRewardVideoMainClose();
            }
        }).show(getSupportFragmentManager(), "RewardVideoDialog");
    }


    public void dismissTaskDialog() {
        // Looks up a DialogFragment registered under the tag "TaskFragment" and dismisses it,
        // allowing state loss.
        DialogFragment dialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag("TaskFragment");
        dialogFragment.dismissAllowingStateLoss();
    }


    @Override
    public void showMessageRes(int messageRes) {
        // messageRes is passed as a format argument into the reward title string, not resolved as
        // a resource itself.
        RewardVideoDialog.newRewardDialog(getString(R.string.title_reward_video_got_reward, messageRes), new RewardVideoDialog.Listener() {
            @Override
            public void onButtonClick(RewardVideoDialog rewardVideoDialog) {
                rewardVideoDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss(RewardVideoDialog rewardVideoDialog) {
                rewardVideoDialog.dismissAllowingStateLoss();
            }
        }).show(getSupportFragmentManager(), "RewardVideoMoneyDialog");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 101 is the request code used by refreshDailyState. Only an OK result forwards the
        // "result_extra" string to the presenter for the reward.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String extra = data.getStringExtra("result_extra");
                presenter.loadRewardVideoReward(extra);
            }
        } else {
            // Other results go to the current tab's fragment. The activity's own super handler
            // runs only when no tab fragment is current, for example before the first selection.
            Fragment fragment = tabFragments.get(currentTabId);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * These helpers let other code switch tabs by checking the radio button, which goes through
     * the same listener path as a user tap.
     */
    public void checkMyTab() {
        RadioButton tab = (RadioButton) myTab;
        tab.setChecked(true);
    }

    public void checkNewsTab() {
        RadioButton tab = (RadioButton) newsTab;
        tab.setChecked(true);
    }

    public void checkTaskTab() {
        RadioButton tab = (RadioButton) taskTab;
        tab.setChecked(true);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity: the task is moved to the background unless the
        // current tab fragment's shouldSkipRefresh returns true, in which case nothing happens.
        if (tabFragments.get(currentTabId) == null || !tabFragments.get(currentTabId).shouldSkipRefresh()) {
            moveTaskToBack(true);
        }
    }


    /**
     * Called by selectTab with the shown fragment's isAutoRefreshEnabled value; the body is empty.
     */
    public void onMenuStateChanged(boolean shown) {

    }

    @Override
    public void showConfirmDialog(Object title, Object message, Object confirmButton, Object cancelButton,
                                  DialogChoiceListener listener) {
        Dialog dialog = DialogUtils.createTwoButtonDialog(this, title, message,
                confirmButton, cancelButton, false, listener);
        // The dialog cannot be dismissed with back or by touching outside; it can only be closed
        // through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void setTasksCompleted(boolean shouldComplete) {
        // The red packet shows and wobbles only when completion is requested and the task tab is
        // not the checked one; every other case hides it and stops its animation.
        if (shouldComplete && !((RadioButton) taskTab).isChecked()) {
            taskRedContainer.setVisibility(View.VISIBLE);
            AnimationUtils2.createWobble(redPacketIcon).start();
        } else {
            taskRedContainer.setVisibility(View.INVISIBLE);
            redPacketIcon.clearAnimation();
        }
    }

    @Override
    public void showRewardAmount(String amount) {
        // No dialog is built while the activity is finishing, since it could not be shown on a
        // window that is going away.
        if (isFinishing()) {
            return;
        }
        DialogUtils.createNoTitleDialog(this, getString(R.string.invite_reward, amount), getString(R.string.alert_ok_i_know), new DialogConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }


    public void refreshPresenter() {
        // Asks the presenter to schedule polling for invite rewards; the reward then comes back
        // through showRewardAmount.
        presenter.scheduleInviteRewardPolling();
    }

    public void onTaskPageShown() {
    }


    public void shareContent(String url) {
        // Without daily share content from the presenter, a toast is shown and no dialog opens.
        if (presenter.getDailyShare() == null) {
            ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
            return;
        }
        DialogHelper.showDailyShareDialog(this, presenter.getDailyShare(), url);

    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /**
     * Returns the most recently constructed MainActivity, or null after it has been destroyed.
     */
    public static MainActivity getInstance() {
        return instance;
    }

}
