package com.app.pocketmoney.business.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.gdt.GdtSplashAd;
import ads.pm.PmSplashAd;
import app.account.AppKeys;
import app.ads.core.AdError2;
import app.ads.splash.SplashAdListener;
import app.ads.splash.SplashFinishListener;
import app.ads.splash.SplashSupplierHelper;
import app.core.AppData;
import app.core.SessionManager;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;
import app.net.params.Logger2;
import d.a.a.model.RequestInfo;
import util.callback.PermissionUtil2;
import util.callback.ResultCallback;

/**
 * 启动页：冷启动时先打开会话（心跳 + 登录），登录成功后按服务端开关显示开屏广告，再进入
 * MainActivity（并转发 newIntent 带来的页面）；热启动（start(activity, true)）只显示开屏广告，
 * 结束后回到原来的页面。
 */
public class SplashActivity extends AppCompatActivity implements SplashAdListener {
    public static final String TAG = "__PM." + SplashActivity.class.getSimpleName();
    public static final String EXTRA_HOT_START = "extra_hot_start";
    public static final String EXTRA_NEXT_INTENT = "extra_next_intent";

    public boolean hotStart;
    public Intent nextIntent;
    public ViewGroup splashContainer;
    public View skipView;
    public Dialog retryDialog;
    /** PmSplashAd reports a dismissal both on skip and when its timer runs out: only the first counts. */
    public boolean splashDone;

    /**
     * 热启动：在 activity 之上显示开屏广告，广告结束后关闭，回到 activity。
     */
    public static void start(Activity activity, boolean hot) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra(EXTRA_HOT_START, hot);
        activity.startActivity(intent);
    }

    /**
     * 冷启动后先进入 MainActivity，再打开 next。
     */
    public static Intent newIntent(Context context, Intent next) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra(EXTRA_NEXT_INTENT, next);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashContainer = (ViewGroup) findViewById(R.id.splash_container);
        skipView = findViewById(R.id.splash_skip);
        hotStart = getIntent().getBooleanExtra(EXTRA_HOT_START, false);
        nextIntent = getIntent().getParcelableExtra(EXTRA_NEXT_INTENT);

        if (hotStart) {
            showSplashAd();
            return;
        }
        EventBus.getDefault().register(this);
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
    }

    public final void checkPermissions() {
        PermissionUtil2.requestPermissions(this, new ResultCallback() {
            @Override
            public void onSucceed(@NonNull String[] permissions) {
                startSession();
            }

            @Override
            public void onFail(@NonNull String[] permissions) {
                startSession();
            }
        }, new String[]{}, false, null);
    }

    public final void startSession() {
        SessionManager.getInstance().startHeartBeat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(RequestInfo requestInfo) {
        Logger2.logInfo(TAG, "session event " + requestInfo.request + " : " + requestInfo.code);
        if (isFinishing()) {
            return;
        }
        switch (requestInfo.request) {
            case LOGIN_SUCCESS:
                EventBus.getDefault().unregister(this);
                if (AppData.getInstance().isLocalSwitchOn()) {
                    showSplashAd();
                } else {
                    openMain();
                }
                break;
            case HEART_BEAT_FAILURE:
                showRetryDialog(getString(R.string.network_error_gentle) + " : " + requestInfo.code);
                break;
            case LOGIN_FAILURE:
                showRetryDialog(getString(R.string.alert_login_error) + " : " + requestInfo.code);
                break;
            default:
                break;
        }
    }

    public final void showRetryDialog(String message) {
        if (retryDialog != null && retryDialog.isShowing()) {
            return;
        }
        retryDialog = DialogUtils.createAlertDialog(this, R.string.alert_default_title, message,
                R.string.alert_retry_once_more, false, new DialogConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                        startSession();
                    }
                });
        retryDialog.setCancelable(false);
        retryDialog.show();
    }

    /**
     * 供应商由广告策略决定（SplashSupplierHelper，上次保存的结果），广告位是登录配置下发的
     * splashAdId（AppKeys.appIdSecond）。
     */
    public final void showSplashAd() {
        String supplier = SplashSupplierHelper.requestSupplier(this, AppKeys.appIdSecond);
        SplashFinishListener splashAd;
        if (SplashSupplierHelper.isBxm(supplier)) {
            splashAd = new PmSplashAd(this, splashContainer, skipView, AppKeys.appIdSecond, this, 3000);
        } else {
            splashAd = new GdtSplashAd(this, splashContainer, skipView, "", AppKeys.appIdSecond, this, 3000);
        }
        splashAd.loadAd();
    }

    public final void onSplashFinished() {
        if (splashDone) {
            return;
        }
        splashDone = true;
        if (hotStart) {
            finish();
        } else {
            openMain();
        }
    }

    public final void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        if (nextIntent != null) {
            startActivity(nextIntent);
        }
        finish();
    }

    @Override
    public void onADClicked() {
        Logger2.logInfo(TAG, "splash ad clicked");
    }

    @Override
    public void onADTick(long time) {
    }

    @Override
    public void onADDismissed() {
        onSplashFinished();
    }

    @Override
    public void onADPresent() {
        skipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADError(AdError2 adError) {
        Logger2.logInfo(TAG, "splash ad error " + adError);
        onSplashFinished();
    }
}
