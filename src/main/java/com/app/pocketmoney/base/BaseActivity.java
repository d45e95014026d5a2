/*
 * Base activity that wraps each subclass layout in the shared activity_base shell with a toolbar,
 * keeps the activity in ActivityStack, reports page start and end to analytics and manages a
 * floating view. It also detects returns from the background: onStop records when the app leaves
 * the foreground, and onStart compares the elapsed seconds against 180 and may reopen
 * SplashActivity. lastStopTime and lastStartTime are static, so the activity that stops last and
 * the one that starts next share the timing. setContentView inflates into parentLayout, which
 * exists only once onCreate has set the base layout.
 */
package com.app.pocketmoney.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.app.pocketmoney.business.splash.SplashActivity;
import com.app.pocketmoney.widget.floating.FloatingView;
import com.smallgoal.luck.release.R;
import com.umeng.analytics.MobclickAgent;

import app.core.ActivityStack;
import app.core.AppData;
import d.a.a.net.HttpRequester;
import app.net.params.Analytics;
import app.net.params.Logger2;
import app.floating.FloatingViewManager;
import push.core.PushManager;

import java.lang.reflect.Method;
import java.util.List;


public class BaseActivity extends MySwipeBackActivity implements FloatingViewManager.FloatingHost {

    public final String tag = "" + this.getClass().getSimpleName();
    public boolean clearOnDestroy = true;
    /**
     * Starts true so the first onStart of a new activity is not taken as a return from the
     * background.
     */
    public boolean isInForeground = true;
    public BaseActivity activity;
    public FrameLayout parentLayout;
    public Toolbar toolbar;
    public View contentView;

    /**
     * Both timestamps are seconds since the epoch.
     */
    public static long lastStopTime;
    public static long lastStartTime;


    public FloatingViewManager floatingManager;
    /**
     * Registered in onCreate and removed in onDestroy, so the view is refreshed only while the
     * activity exists.
     */
    public FloatingViewManager.FloatingObserver floatingCallback = new FloatingViewManager.FloatingObserver() {
        @Override
        public void onChanged() {
            showFloatingView();
        }
    };

    @Override
    public void addFloatingView(FloatingView floatingView, WindowManager.LayoutParams lp, boolean relateToActivity) {
        addContentView(floatingView, lp);
    }

    public void showFloatingView() {
        // The manager is created lazily and only when floating info exists, which is why pause,
        // resume and unbindService check it for null.
        if (FloatingViewManager.hasFloatingInfo(this)) {
            if (floatingManager == null) {
                floatingManager = new FloatingViewManager(this);
            }
            floatingManager.loadAndSchedule();
        }
    }

    // 通过反射读取当前主题资源id
    public int resolveThemeResId() {
        try {
            // getThemeResId is reached by reflection. Any failure returns 0, which does not match
            // AppTheme in onCreate, so the toolbar stays hidden.
            Method method = Context.class.getMethod("getThemeResId");
            method.setAccessible(true);
            return (int) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public final boolean isAppForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = am.getRunningAppProcesses();
        // RunningAppProcessInfo.IMPORTANCE_FOREGROUND means the process is running the foreground UI.
        if (runningAppProcessInfoList == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            // Foreground means a process with foreground importance that also has this app's
            // process name.
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(getApplicationInfo().processName)) {
                Logger2.logWarn("adhotstart", "EntryActivity isRunningForeGround");
                return true;
            }
        }
        Logger2.logWarn("adhotstart", "EntryActivity isRunningBackGround");
        return false;
    }

    @Override
    public String getPageKey() {
        return getClass().getName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.logLife(tag, "onCreate");
        activity = this;
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so activities that declare no orientation are
        // forced to portrait.
        if (getRequestedOrientation() == -1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Calls super directly because this class's setContentView inflates into parentLayout,
        // which does not exist until this layout is set.
        super.setContentView(R.layout.activity_base);
        // Swipe-back is off by default. The helper already exists because
        // MySwipeBackActivity.onCreate ran through super.onCreate above.
        setSwipeBackEnable(false);
        PushManager.registerPush(this);
        findViewById(R.id.base_statusbar);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        parentLayout = (FrameLayout) findViewById(R.id.base_fl_parent);
        // Only activities using AppTheme show the toolbar as action bar with an up arrow.
        if (resolveThemeResId() == com.cc.evangelion.R.style.AppTheme) {
            toolbar.setVisibility(View.VISIBLE);
            super.setSupportActionBar(toolbar);
            super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        showFloatingView();
        FloatingViewManager.addObserver(floatingCallback);
    }

    @Override
    public void onDestroy() {
        Logger2.logLife(tag, "onDestroy");
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        if (clearOnDestroy) {
            // Pending requests tied to this activity are cancelled unless a subclass sets
            // clearOnDestroy to false.
            HttpRequester.cancelRequests(activity);
        }
        FloatingViewManager.removeObserver(floatingCallback);
        if (floatingManager != null) {
            floatingManager.unbindService();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        Logger2.logLife(tag, "onPause");
        super.onPause();
        Analytics.onPageEnd(this, getClass().getName());
        MobclickAgent.onPause(this);
        if (floatingManager != null) {
            floatingManager.pause();
        }
    }

    @Override
    public void onRestart() {
        Logger2.logLife(tag, "onRestart");
        super.onRestart();
    }

    @Override
    public void onResume() {
        Logger2.logLife(tag, "onResume");
        super.onResume();
        Analytics.onPageStart(this, getClass().getName());
        MobclickAgent.onResume(this);
        if (floatingManager != null) {
            floatingManager.resume();
        }
    }

    @Override
    public void onStart() {
        Logger2.logLife(tag, "onStart");
        super.onStart();
        if (!isInForeground) {
            isInForeground = true;
            Logger2.logWarn("adhotstart", "");
            lastStartTime = System.currentTimeMillis() / 1000;
            // Example: stopped at 1000 s, started at 1200 s gives 200, which is at least 180. The
            // local flag is set and, if the local switch is on, SplashActivity is shown with a
            // fade.
            if (lastStartTime - lastStopTime >= 180) {
                AppData.getInstance().onLocalFlagChanged(true);
            }
            if (lastStartTime - lastStopTime >= 180 && AppData.getInstance().isLocalSwitchOn()) {
                SplashActivity.start(this, true);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    @Override
    public void onStop() {
        Logger2.logLife(tag, "onStop");
        super.onStop();
        // Moving between this app's own activities keeps a foreground process, so no stop time is
        // recorded; only leaving the app records one.
        isInForeground = isAppForeground();
        if (!isInForeground) {
            Logger2.logWarn("adhotstart", "");
            lastStopTime = System.currentTimeMillis() / 1000;
        }
    }
    @Override
    public void setContentView(int layoutResID) {
        // Inflating with parentLayout as parent supplies its layout params; attachToRoot is false
        // because the view is added on the next line.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutResID, parentLayout, false);
        parentLayout.addView(contentView);
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
