/*
 * Sets up process-wide state when the application starts. It publishes itself and its context
 * through statics, then initialises preferences, analytics, push, the ad SDK, crash handling,
 * storage directories and a start counter. Push messages are routed by their operation string,
 * either to the news notifier or as a Message carrying the parsed JSON map to the
 * PushMessageHandler held in messageHub. The statics stay null until onCreate runs, so
 * getAppContext, getInstance and getFileUri rely on it having run.
 */
package com.app.pocketmoney.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.app.pocketmoney.business.splash.SplashActivity;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lyq.infostat.util.DeviceInfoHub;

import compat.dex.loader.DexInstaller;
import app.ads.core.AdSdk;
import app.core.CrashHandler;
import app.core.StoragePaths;
import app.prefs.UserPrefs;
import app.news.push.NewsPushNotifier;
import app.push.PushMessageHandler;
import app.infoflow.stat.InstallStat;
import app.net.params.Analytics;
import app.net.params.JsonUtils;
import app.net.params.Logger2;
import app.context.AppContext;
import push.core.PushManager;
import push.channel.ChannelListener;
import push.channel.PushChannel;
import push.channel.PushMessage;
import util.callback.PermissionUtil2;
import util.system.DeviceUtils;
import util.system.SpUtils;
import util.system.StorageUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate: true only when DeviceUtils.isXiaomi() is true and
     * DeviceUtils.isMiuiV5() is false.
     */
    public static boolean isReady;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context appContext;
    public static MyApplication instance;
    public PushMessageHandler messageHub = null;

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isReady() {
        return isReady;
    }

    public PushMessageHandler getMessageHub() {
        return messageHub;
    }

    @Override
    public void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        // Runs in attachBaseContext, ahead of onCreate, so whatever DexInstaller sets up is in
        // place before the initialisation there.
        DexInstaller.install(this);
    }

    public final void initPushAndAds() {
        PushManager.init(this, new ChannelListener() {
            @Override
            public void onNewMessage(PushChannel channel, PushMessage pushMessage) {
                // Operations not matched by any case are ignored.
                switch (pushMessage.getOperation()) {
                    case "newspush":
                        NewsPushNotifier.showPushFromJson(getAppContext(), pushMessage.getData());
                        break;
                    case "SHOW_OVERLAY":
                    case "SHOW_TOAST":
                    case "HIDE_TASK_DIALOG":
                    case "SHOW_NOTIFICATION":
                    case "SHOW_RED_PACKET":
                        // The five UI operations share one path: the JSON data becomes a Map
                        // placed in Message.obj and sent to messageHub, which is created at the
                        // end of initPushAndAds after this listener is registered.
                        Map map = JsonUtils.fromJson(pushMessage.getData(), Map.class);
                        Message getMessage = Message.obtain();
                        getMessage.obj = map;
                        MyApplication.getInstance().getMessageHub().sendMessage(getMessage);
                        break;
                }
            }

            @Override
            public void onDuplicateMessage(PushChannel channel, PushMessage pushMessage) {
                Logger2.logInfo("", "onOtherReceive");
            }

            @Override
            public void onMessageClicked(PushChannel channel, PushMessage pushMessage) {
                // A click with no message opens SplashActivity. FLAG_ACTIVITY_NEW_TASK is required
                // because the start comes from the application context rather than an activity.
                if (pushMessage == null) {
                    Intent intent = new Intent(MyApplication.getAppContext(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                    return;
                }
                if ("newspush".equals(pushMessage.getOperation())) {
                    NewsPushNotifier.openPushFromJson(getAppContext(), pushMessage.getData());
                }
            }

            @Override
            public void onUnparsedMessage(String s) {
            }
        });
        // 关闭debug模式
        PushManager.setDebugMode(this, false);
        // 设置资源包名
        PushManager.setResourcePackageName(this, getPackageName());
        // The guard keeps one handler if initPushAndAds is called again.
        if (messageHub == null) {
            messageHub = new PushMessageHandler(this.getApplicationContext());
        }

    }

    public final void initTTAdSdk() {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("")
                .useTextureView(false) //不使用TextureView播放视频
                .appName("")//应用程序的名称
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //开启调试日志
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合(WIFI, 3G)
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
        TTAdSdk.init(this, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set first so that calls below going through getAppContext or getInstance
        // see this instance.
        instance = this;
        appContext = this;
        AppContext.setContext(this);
        AdSdk.init(this);
        if (PermissionUtil2.hasPermissions(this, new String[]{})) {
            DeviceInfoHub.doStat(this);
        }
        isReady = DeviceUtils.isXiaomi() && !DeviceUtils.isMiuiV5();
        // Preferences must be initialised before the putLong just below.
        SpUtils.init("PocketMoney", appContext);
        PackageManager pm = getPackageManager();
        try {
            // firstInstallTime is in milliseconds, so dividing by 1000 stores seconds. A failed
            // package lookup is only printed and nothing is stored.
            SpUtils.putLong("install_timestamp", pm.getPackageInfo(getPackageName(), 0).firstInstallTime / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Analytics.initAnalytics(this);
        initPushAndAds();
        initTTAdSdk();
        InstallStat.reportNewDevice(this);
        new CrashHandler(this, false).register();
        //初始化文件目录
        if (StorageUtils.isExternalStorageMounted()) {
            StoragePaths.initDirs();
        }
        //app打开次数
        if (getPackageName().equals(getProcessName(this))) {
            UserPrefs.incrementAppStartTimes();
        }
    }

    //获取当前进程名
    public final String getProcessName(Context context) {
        // Finds the running process whose pid matches this one. Returns null when the system gives
        // no list or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        if (processInfos == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {

            if (processInfo.pid == pid) {

                return processInfo.processName;
            }
        }
        return null;
    }

    public static Uri getFileUri(File file) {
        // The authority is the package name plus ".fileprovider" and has to match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        return FileProvider.getUriForFile(getAppContext(),
                getAppContext().getApplicationContext().getPackageName() + ".fileprovider", file);
    }
}
