/*
 * Hosts the task-centre web page in a WebView and connects it to a presenter that supplies app
 * tasks. Page scripts call into the fragment through the "TASK" bridge. The fragment calls back
 * into the page by loading javascript: URLs on window.page. Dialogs requested through bindApp,
 * showAppInfo, requestAction and requestPermission, and most bridge calls, are posted to a
 * PausableHandler that is paused in onPause and resumed in onResume. The page loads once, on the
 * first qualifying refreshData call, and WebClient callbacks switch between the content, error and
 * redirect layouts; fields such as usageStatsRequested, pendingShareContent, rewardMessage and
 * pendingDialog carry state from one callback to a later one.
 */
package app.task.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.business.cash.CashActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.app.pocketmoney.third.rewardvideo.RewardVideoActivity;
import com.app.pocketmoney.widget.alert.custom.ReadCoinRewardView;
import com.cc.evangelion.activator.monitor.MonitorFactory;
import com.smallgoal.luck.release.R;

import app.base.BaseTabFragment;
import app.base.WebClient;
import app.base.WebJsBridge;
import app.core.AppData;
import app.core.PausableHandler;
import app.net.params.ShareUtils;
import app.core.ToastUtils;
import app.mobile.main.core.state.debug.DebugConfig;
import app.prefs.UserPrefs;
import app.repository.AppListCache;
import app.repository.TaskCache;
import app.data.cache.WallCache;
import app.data.local.TaskLocalSource;
import app.data.local.WallLocalSource;
import app.dialog.BaseTaskDialog;
import app.dialog.DialogChoiceListener;
import app.dialog.DialogHelper;
import app.dialog.DialogUtils;
import app.dialog.LoadingDialog;
import app.dialog.fragment.RedPacketResultStyle2Dialog;
import app.dialog.fragment.RedPacketStyle2Dialog;
import app.dialog.fragment.RewardVideoDialog;
import app.ui.dialog.task.DownloadTaskDialog;
import app.net.params.Analytics;
import app.net.params.Logger2;

public class TaskFragment extends BaseTabFragment implements AppView {

    private static final String TAG2 = "__PM." + TaskFragment.class.getSimpleName();

    /** Server setting: the host of the task-centre page. */
    public static volatile String host = "https://taskcenter.example";

    private WebView webView;
    private ReadCoinRewardView rewardCoinLayout;

    private AppContract taskPresenter;
    private PausableHandler handler;

    private View rootView;
    private View contentLayout;
    private View errorLayout;
    private View thirdLayout;
    private View progressLayout;

    /**
     * Holds the return value of shareBitmapToTimeline, stored by shareIncome; when it is non-null
     * on the next onResume, the page is told the share succeeded and the field is cleared.
     */
    private String pendingShareContent;
    /**
     * Holds the last message the page passed to showRewardVideoDialog or startRewardVideo.
     * setDownloadState reuses it as the body of the reward dialog. It is written on the bridge
     * thread and read later.
     */
    private String rewardMessage;

    /**
     * Holds the app task dialog opened by bindApp. It is cleared when that dialog is dismissed,
     * and RewardDialogTask dismisses it before opening the reward dialog, so the two do not
     * overlap.
     */
    private DialogFragment pendingDialog;

    /**
     * Set once the task-centre URL has been loaded; it gates the one-time load in refreshData and
     * the script calls in onResume and updateProgress.
     */
    private boolean taskUrlLoaded = false;
    /**
     * Created in createWebClient, so it stays null until setupWebView runs; onResume checks for
     * that.
     */
    private WebClient webClient;
    // set when the usage stats settings were opened, checked again on resume
    private boolean usageStatsRequested = false;

    /**
     * These package-level accessors let RewardDialogTask and DismissCallback reach the handler and
     * the pending dialog while the fields stay private.
     */
    static PausableHandler getHandler(TaskFragment fragment) {
        return fragment.handler;
    }

    static DialogFragment getPendingDialog(TaskFragment fragment) {
        return fragment.pendingDialog;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 31 is the request code used to start the reward video
        if (requestCode == 31 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result_extra");
            taskPresenter.showMessage(result);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // shouldQueue returns true for every message, so no posted work is treated differently
        // from the rest.
        handler = new PausableHandler() {
            @Override
            public boolean shouldQueue(Message msg) {
                return true;
            }
        };
        AppListCache repo = AppListCache.getInstance(WallCache.getInstance(), WallLocalSource.getInstance(MyApplication.getAppContext()));
        TaskCache taskRepo = TaskCache.getInstance(app.data.cache.TaskCache.getInstance(), TaskLocalSource.getInstance(MyApplication.getAppContext()));
        // The constructor's result is not kept. taskPresenter is assigned only through
        // setPresenter, so start() below depends on that field having been set while the presenter
        // was built.
        new TaskPresenter(this, repo, taskRepo);
        taskPresenter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task, container, false);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        rewardCoinLayout = (ReadCoinRewardView) rootView.findViewById(R.id.reward_coin_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        thirdLayout = rootView.findViewById(R.id.third_layout);
        progressLayout = rootView.findViewById(R.id.progress_layout);

        // All four layouts start hidden; refreshData and the WebClient callbacks reveal the right
        // one once a page is requested.
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

        rootView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        rootView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back control walks the WebView history first; the boolean result is ignored
                // here.
                shouldSkipRefresh();
            }
        });

        setupWebView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and detached from its parent before the field is nulled. The
        // null checks in loadUrl, onPause, onResume and the javascript triggers then skip it.
        if (webView != null) {
            webView.destroy();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
        super.onDestroy();
        // The presenter is released only after the fragment's own teardown.
        taskPresenter.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The handler is paused here and resumed in onResume, in step with the WebView.
        handler.pause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.resume();
        if (webView != null) {
            webView.onResume();
            // Asks the page to reload its own data on every return to the fragment. The try/catch
            // inside the script keeps a missing window.page from raising an error in the page.
            if (taskUrlLoaded) {
                webView.loadUrl("javascript:try {window.page.reload()} catch(error) {}");
            }
        }
        if (webClient != null) {
            webClient.resetAppLaunched();
        }
        // Closes a loading dialog left open by shareIncome or shareIncomeToWechat, which both show
        // one before handing the poster to the share call.
        LoadingDialog.dismissCurrent();

        if (usageStatsRequested) {
            usageStatsRequested = false;
            // The page is told the download task can be completed only if usage stats access was
            // granted while the user was away. The flag is cleared either way, so each request is
            // rechecked once.
            if (MonitorFactory.isOpenUsageStats(getActivity())) {
                webView.loadUrl("javascript:window.page.downloadTaskCanBeDone()");
            }
        }
        if (pendingShareContent != null) {
            if (webView != null) {
                webView.loadUrl("javascript:window.page.onShareIncomeSuccess()");
            }
            // Cleared even when the WebView is gone, so the success callback runs at most once per
            // stored share.
            pendingShareContent = null;
        }
    }

    @Override
    public boolean shouldSkipRefresh() {
        // Returns true when it used the back action to go back in the page history; webClient's
        // state is reset before going back.
        if (webView.canGoBack()) {
            webClient.resetState();
            webView.goBack();
            return true;
        }
        return super.shouldSkipRefresh();
    }

    @Override
    public void refreshData() {
        // The task page loads only once. It loads only for a third-party account while the
        // fragment is visible and attached. The progress layout shown here is hidden by
        // postHideProgress once the client reports a result.
        if (!taskUrlLoaded && UserPrefs.isThirdPartyAccount() && !isHidden() && getActivity() != null) {
            progressLayout.setVisibility(View.VISIBLE);
            loadUrl(host + "/taskCenterV2.html");
            taskUrlLoaded = true;
        }
        if (!isHidden()) {
            // The presenter is refreshed on every visible refresh, whether or not the page was
            // just loaded.
            taskPresenter.refresh();
        }
    }

    public final WebViewClient createWebClient() {
        // Each callback leaves exactly one of the content, error and redirect layouts visible. The
        // exception is onPageStart, which only hides the error layout.
        webClient = new WebClient(getActivity(), new WebClient.PageCallback() {
            @Override
            public void onResourceLoad(WebView webView, String url) {

            }

            @Override
            public void onPageNormal(WebView webView, String url) {
                contentLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.GONE);
                postHideProgress();
            }

            @Override
            public void onRedirectFinish(WebView webView, String url, String title) {
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                thirdLayout.setVisibility(View.VISIBLE);
                // The redirect layout shows the page title when one is given; with a null title
                // the earlier text stays.
                if (title != null) {
                    ((TextView) rootView.findViewById(R.id.third_desc)).setText(title);
                }
                postHideProgress();
            }

            @Override
            public void onErrorPage() {
                contentLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                thirdLayout.setVisibility(View.GONE);
                postHideProgress();
            }

            @Override
            public void onPageStart(WebView view, String url, Bitmap favicon) {
                errorLayout.setVisibility(View.GONE);
            }
        });
        return webClient;
    }

    private void postHideProgress() {
        // The progress layout is hidden 200 ms after a result layout is chosen, posted through the
        // pausable handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    public void reloadPage() {
        // clearErrorFlag runs before reload; both calls need setupWebView to have created
        // webClient and the WebView to still exist.
        webClient.clearErrorFlag();
        webView.reload();
    }

    /**
     * Must run after onCreateView has found the WebView and while the fragment is attached. It
     * reads getActivity() for the cache directory and creates the WebClient that other methods
     * rely on.
     */
    public void setupWebView() {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(createWebClient());
        webView.getSettings().setDomStorageEnabled(true);
        String path = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(path);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);

        // Mixed content mode is set only from API 21; earlier versions keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger2.logInfo(TAG2, "onDownloadStart " + url);
                // Downloads are handed to whichever app handles ACTION_VIEW for the URL. With no
                // such app, the exception is printed and the download is dropped.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The page reaches these objects as window.APP and window.TASK; below API 17
        // addJsInterface adds neither.
        addJsInterface(new WebJsBridge(getActivity(), webView), "APP");
        addJsInterface(new JsBridge(), "TASK");
        // Remote WebView debugging is enabled only when DebugConfig.debug is set, on API 19 and
        // above.
        if (DebugConfig.debug) {
            if (Build.VERSION.SDK_INT >= 19) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    @Override
    public void triggerShareIncomeToWechat() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:window.page.shareIncomeToWechat()");
    }

    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object obj, String interfaceName) {
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(obj, interfaceName);
        }
    }

    @Override
    public void setPresenter(AppContract presenter) {
        this.taskPresenter = presenter;
    }

    @Override
    public void updateProgress(int finished, int total) {
        // The counts are written straight into the script: finished 3 and total 10 give
        // javascript:try {window.page.onAppsAvailable(3, 10)} catch (error) {}. Nothing is sent
        // before the task page has been loaded.
        if (taskUrlLoaded && webView != null) {
            webView.loadUrl("javascript:try {window.page.onAppsAvailable(" + finished + ", " + total + ")} catch (error) {}");
        }
    }

    @Override
    public void bindApp(final AppEntity app, final DownloadTaskDialog.TaskDialogListener listener) {
        // Work is posted only while attached; the posted runnable does not check again.
        if (getActivity() != null && this.isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The caller's listener is wrapped so that pendingDialog is cleared after that
                    // listener handles the dismissal.
                    pendingDialog = DialogHelper.showAppTaskDialog(getActivity(), app, new DownloadTaskDialog.TaskDialogListener() {
                        @Override
                        public void onChangeTask(BaseTaskDialog dialog) {
                            listener.onChangeTask(dialog);
                        }

                        @Override
                        public void onDismissed(BaseTaskDialog dialog) {
                            listener.onDismissed(dialog);
                            pendingDialog = null;
                        }
                    });
                }
            });
        }
    }

    @Override
    public void showAppInfo(final DialogChoiceListener listener) {
        if (getActivity() != null && this.isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Shows the ongoing-task choice with continue and start-new buttons; the
                    // caller's listener receives the choice.
                    DialogUtils.createTwoButtonDialogWithFlag(getActivity(), null,
                            R.string.app_task_ongoing,
                            R.string.app_task_continue,
                            R.string.app_task_start_new,
                            true, true, listener).show();
                }
            });
        }
    }

    @Override
    public void requestAction(final String amount, final RedPacketStyle2Dialog.RedPacketStyle2Listener listener) {
        if (getActivity() != null && this.isAdded()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Each request is counted by analytics before the red packet dialog opens.
                    // This call passes false where RewardDialogTask passes true.
                    Analytics.trackEvent("APP_TASK_RED_PACKET");
                    DialogHelper.showRedPacketStyle2Dialog(getActivity(), getString(R.string.app_task_reward, amount), false, listener);
                }
            });
        }
    }

    @Override
    public void requestPermission(String cashAmount, String coinsAmount, RedPacketResultStyle2Dialog.RedPacketResultStyle2Listener listener) {
        if (getActivity() != null && this.isAdded()) {
            // Starts the sequence of a red packet dialog followed by a result dialog, built from
            // RewardDialogTask, DismissCallback and ShowRewardRunnable.
            handler.post(new RewardDialogTask(this, cashAmount, coinsAmount, listener));
        }
    }

    @Override
    public void setDownloadState(int state) {
        // state fills the format argument of the reward title, and the body is rewardMessage, the
        // message the page last passed. Unlike the posted dialogs, this one is shown directly.
        DialogFragment fragment = RewardVideoDialog.newTaskRewardDialog(getString(R.string.title_reward_video_got_reward, state), rewardMessage, new RewardVideoDialog.Listener() {
            @Override
            public void onButtonClick(RewardVideoDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void onDismiss(RewardVideoDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }
        });
        fragment.show(getFragmentManager(), "RewardVideoMoneyDialog");
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public String getPageKey() {
        // A fixed key identifies this page, independent of the class name.
        return "com.app.pocketmoney.TaskFragment";
    }

    /**
     * Page scripts call these methods on the WebView's bridge thread, not the main thread, so UI
     * work is posted to the handler. The getters that return values run on the bridge thread and
     * call the presenter directly.
     */
    private class JsBridge {

        @JavascriptInterface
        public void showRewardVideoDialog(String message) {
            // Stored before posting, so the dialog and a later setDownloadState see the same
            // message.
            rewardMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogFragment fragment = RewardVideoDialog.newWatchVideoDialogFor(rewardMessage, new RewardVideoDialog.Listener() {
                        @Override
                        public void onButtonClick(final RewardVideoDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                            // 31 matches the request code checked in onActivityResult.
                            RewardVideoActivity.startRewardVideo(getActivity(), 31);
                        }

                        @Override
                        public void onDismiss(RewardVideoDialog dialog) {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    fragment.show(getFragmentManager(), "RewardVideoDialog");
                }
            });
        }

        @JavascriptInterface
        public boolean isRewardVideoEnable() {
            // Answered right away from app data, without going through the handler.
            return AppData.getInstance().canShowRewardVideoInSign();
        }

        @JavascriptInterface
        public void startRewardVideo(String message) {
            // Keeps the message the same way as showRewardVideoDialog, but starts the video
            // without the confirmation dialog.
            rewardMessage = message;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    RewardVideoActivity.startRewardVideo(getActivity(), 31);
                }
            });
        }

        @JavascriptInterface
        public void makeDownloadTaskCanBeDone() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // If usage stats access is already granted, the page is told at once.
                    // Otherwise the flag is set and the settings screen is opened, and onResume
                    // checks again when the user returns.
                    if (MonitorFactory.isOpenUsageStats(getActivity())) {
                        webView.loadUrl("javascript:window.page.downloadTaskCanBeDone()");
                    } else {
                        usageStatsRequested = true;
                        MonitorFactory.performUsageStats(getActivity());
                    }
                }
            });

        }

        @JavascriptInterface
        public void showRewardCoin(final String amount1, final String amount2) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both amounts go to the reward view; its last two arguments are passed as
                    // null.
                    rewardCoinLayout.showRewards(amount1, amount2, null, null);
                }
            });
        }

        @JavascriptInterface
        public void shareIncomeToWechat(String content, String orderId) {
            // The poster bitmap is built on the bridge thread, and only the loading dialog and the
            // share are posted. A null bitmap shows a failure toast instead.
            final Bitmap bitmap = ShareUtils.createIncomePoster(getActivity(), content, orderId);
            if (bitmap != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This loading dialog stays open until onResume or hideLoading dismisses
                        // it.
                        LoadingDialog.create((Context) getActivity(), (Object) null).show();
                        ShareUtils.shareBitmapToSession(getActivity(), bitmap);
                    }
                });
            } else {
                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
            }
        }

        @JavascriptInterface
        public void goToInvite(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NormalWebViewActivity.start(getActivity(), null, url, false);
                }
            });
        }

        @JavascriptInterface
        public void goToFeedback(final String url) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Same as goToInvite, but the web activity gets the feedback title string.
                    NormalWebViewActivity.start(getActivity(), getString(R.string.drawer5_tv), url, false);
                }
            });
        }

        @JavascriptInterface
        public void refreshAppTask() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    taskPresenter.loadMore();
                }
            });
        }

        @JavascriptInterface
        public void doAppTask(final int index) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The index from the page is passed to removeAt as given.
                    taskPresenter.removeAt(index);
                }
            });
        }

        @JavascriptInterface
        public void goToDownload() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // MainActivity's instance may be absent; each navigation call of this kind is
                    // skipped when it is null.
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().onTaskPageShown();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goToMyInfo() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().checkMyTab();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goToWithdraw() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CashActivity.launch(getActivity());
                }
            });
        }

        @JavascriptInterface
        public void goToRead() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.getInstance() != null) {
                        MainActivity.getInstance().checkNewsTab();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getAppTaskImage(int index) {
            // These getters read the presenter's app data by the index the page supplies, on the
            // bridge thread.
            return taskPresenter.getAppUrl(index);
        }

        @JavascriptInterface
        public void vibrate(final long mills) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The Vibrator comes from the attached activity; mills is the vibration length
                    // in milliseconds.
                    Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    v.vibrate(mills);
                }
            });
        }

        @JavascriptInterface
        public String getAppTaskName(int index) {
            return taskPresenter.getAppName(index);
        }

        @JavascriptInterface
        public String getAppTaskReward(int index) {
            return taskPresenter.getAppPoints(index);
        }

        @JavascriptInterface
        public void shareIncome(String title, String orderId) {
            // Works like shareIncomeToWechat, but shares to the timeline and stores the result in
            // pendingShareContent, which onResume uses to tell the page the share succeeded.
            final Bitmap bitmap = ShareUtils.createIncomePoster(getActivity(), title, orderId);
            if (bitmap != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.create((Context) getActivity(), (Object) null).show();
                        pendingShareContent = ShareUtils.shareBitmapToTimeline(getActivity(), bitmap);
                    }
                });
            } else {
                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
            }
        }
    }
}
