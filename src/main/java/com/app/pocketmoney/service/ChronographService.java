/*
 * Runs a countdown that shows remaining seconds in a floating overlay or in short toasts, and
 * checks each second that a chosen package or activity is still in front. onStartCommand reads the
 * duration and target and then shows the view. A Timer thread ticks once per second while the view
 * is showing and posts one of three codes to a main-thread Handler. That Handler decrements the
 * count, broadcasts ChronographSuccess when the count reaches zero, or broadcasts
 * ChronographFailure when the target leaves the front. Both end cases stop the service and cancel
 * the timer.
 */
package com.app.pocketmoney.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.evangelion.Rei;
import com.cc.evangelion.activator.monitor.MonitorFactory;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import util.system.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时服务
 */
public class ChronographService extends Service {

    /**
     * Created in startTimer and cancelled when the countdown ends or in onDestroy.
     */
    public Timer timer;
    /**
     * Written by onStartCommand and decremented only in the Handler on the main thread; the timer
     * thread only reads it to choose between a tick and the finished case.
     */
    public int remainingSeconds = 0;
    public Handler handler;

    public String packageName; // 指定的包名
    public String className; // 指定的活动
    public String toastMessage; // 气泡提示文字

    /**
     * Set once in onCreate from the DeviceUtils check; when true, ticks are shown as toasts
     * instead of as overlay text.
     */
    public boolean overlayRestricted; // 悬浮窗受限, 改用系统气泡显示剩余时间

    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public TextView timeView;

    /**
     * Gates the timer: ticks are sent only while this is true, so the countdown begins only after
     * showTimeView runs from onStartCommand.
     */
    public boolean showing; // 倒计时视图是否显示

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        overlayRestricted = DeviceUtils.isXiaomi();
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideTimeView();
        timer.cancel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                if (extras.containsKey("time")) {
                    // The extra is cast straight to Integer, so the sender must put an int under
                    // this key.
                    this.remainingSeconds = ((Integer) extras.get("time"));
                }

                // A package name wins over a class name, and the other field is cleared so
                // checkTopActivityTarget takes exactly one branch.
                if (extras.containsKey("packageName")) {
                    this.packageName = ((String) extras.get("packageName"));
                    this.className = null;
                } else if (extras.containsKey("className")) {
                    this.className = ((String) extras.get("className"));
                    this.packageName = null;
                }

                if (extras.containsKey("toastMessage")) {
                    this.toastMessage = (String) extras.get("toastMessage");
                } else {
                    this.toastMessage = getString(R.string.default_toast_message);
                }
            }
        }
        // This runs even with no intent, so a restart with no extras still counts down from the
        // default of 60 seconds.
        showTimeView();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The first run comes after 100 ms and then every 1000 ms. With time 3 and the target in
     * front, three ticks take the count 3→2→1→0, and the next run posts 10001 and stops. If the
     * target leaves the front earlier, 10002 is posted instead.
     */
    public final void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (showing) {
                    Message m = Message.obtain();
                    if (remainingSeconds > 0) {
                        if (checkTopActivityTarget()) {
                            m.what = 10000;
                            handler.sendMessage(m);
                        } else {
                            m.what = 10002;
                            handler.sendMessage(m);
                            stopSelf();
                            timer.cancel();
                        }
                    } else {
                        m.what = 10001;
                        handler.sendMessage(m);
                        stopSelf();
                        timer.cancel();
                    }
                }
            }
        }, 100, 1000);
    }

    /**
     * Runs from onCreate, before onStartCommand has set any extras, so the view and timer are
     * built with the field defaults.
     */
    public final void initialize() {
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        layoutParams = createLayoutParams();
        createTimeView();
        startTimer();
        createHandler();
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Not focusable and not touchable, so touches pass through to the app underneath while the
        // overlay is up.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不接收触摸事件
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.END | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.alpha = 0.8f;
        return params;
    }

    /**
     * 判断目标活动是否在前台
     */
    public final boolean checkTopActivityTarget() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the first task in the list; its top activity is compared when the target was
        // given as a class name.
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0); // 顶层活动
        ComponentName cn = info.topActivity;
        if (packageName != null) {
            // The running tasks hold only this app's own from Lollipop on; another app in front
            // is read as the timing tasks read it.
            return packageName.equals(MonitorFactory.getMonitorByType(this, Rei.DOWNLOAD).getTopPackage(this));
        } else {
            return cn.getClassName().equals(className);
        }
    }

    public final void hideTimeView() {
        if (showing) {
            // The same test as in showTimeView, so removeView is called only when addView added
            // the view. The showing flag is cleared either way.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !overlayRestricted) // 低版本且悬浮窗未受限
                    ||
                  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this))) { // 系统类型与权限比对
                windowManager.removeView(timeView);
            }
            showing = false;
        }
    }

    public final void showUncompletedToast() {
        ToastUtils.showShortToast(R.string.toast_chronograph_uncompleted);
    }

    public final void showTimeView() {
        // The result is not used here; only the timer's checks decide success or failure.
        this.checkTopActivityTarget();

        if (!showing) {
            // A zero count means no time extra has arrived, so 60 seconds is used.
            if (this.remainingSeconds == 0) {
                this.remainingSeconds = 60; // 默认60秒
            }
            // The overlay is added only when allowed: before API 23 when overlays are not
            // restricted, and from API 23 only with the draw-overlays permission. Without it,
            // showing still becomes true and the countdown runs with no visible view.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !overlayRestricted) // 低版本且悬浮窗未受限
                || 
                  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this))) { // 系统类型与权限比对
                windowManager.addView(timeView, layoutParams);
            }
            showing = true;
        }
    }

    public final void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The count is decremented before it is shown, so a count of 5 displays 4 on
                    // the first tick.
                    case 10000:
                        if (overlayRestricted) {
                            showSecondsToast(--remainingSeconds);
                        } else {
                            timeView.setText(--remainingSeconds + getString(R.string.common_second));
                        }
                        break;
                    case 10001:
                        logMessage(toastMessage);
                        // 广播成功
                        sendActionBroadcast("ChronographSuccess");
                        break;
                    case 10002:
                        // 广播时间未到
                        showUncompletedToast();
                        sendActionBroadcast("ChronographFailure");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /** 创建气泡窗口视图 */
    public final void createTimeView() {
        // The initial text uses the count at creation time, which is still the field default
        // because onCreate runs before onStartCommand; the first tick replaces it.
        timeView = (TextView) View.inflate(getApplicationContext(), R.layout.chronograph, null);
        timeView.setText(remainingSeconds + "秒");
    }

    /** 界面打印信息 */
    public final void logMessage(String msg) {
        ToastUtils.showShortToast(msg);
    }

    /** 通过系统气泡显示剩余时间 */
    public final void showSecondsToast(int seconds) {
        final Toast toast = Toast.makeText(getApplicationContext(), seconds + getString(R.string.common_second), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.END | Gravity.TOP, 0, 0);
        toast.show();
        // A short toast lasts longer than the one-second tick, so each toast is cancelled after
        // 1000 ms to keep them from queuing up behind one another.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);
    }

    public final void sendActionBroadcast(String action) {
        // The intent carries only an action, so it reaches every receiver registered for
        // ChronographSuccess or ChronographFailure.
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

}
