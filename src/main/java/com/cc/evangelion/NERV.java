package com.cc.evangelion;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.cc.evangelion.activator.timing.ITimingProcess;
import com.cc.evangelion.activator.timing.TimingActivator;
import com.cc.evangelion.activator.timing.TimingActivatorCompat;
import com.cc.evangelion.common.Log;
import com.cc.evangelion.common.SpecialROM;
import com.cc.evangelion.common.Statistic;
import com.cc.evangelion.network.Longinus;
import com.cc.evangelion.util.FileUtil;
import com.cc.evangelion.util.IntentFactory;
import com.cc.evangelion.widget.toastie.Toastie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The SDK's service: it runs the tasks. Bound by SEELE (binder {@link DummyPlug.Stub}, local),
 * started by the notifications' intents (IntentFactory: extras "launch", "install",
 * "retryDownload", each a Bundle holding the task as "app").
 * <ul>
 * <li>download task (timing, stepwise, legend): download the APK → notification → install →
 * (package added) → launch → timing: the app must stay in front for the task's duration →
 * report. An installed app is launched at once; an APK already downloaded is installed at
 * once.</li>
 * <li>sign task: like a download task, with the duration of today's sign entry, reported as
 * signed.</li>
 * <li>ASO task: open the task's market searching the keyword (also put on the clipboard); when
 * the user has installed the app from there: launch → report.</li>
 * </ul>
 * Each step is reported to the server through Longinus (download, downloaded, installed,
 * activated / signed). Public entry points may be called from any thread; the work runs on the
 * main looper, downloads on a worker.
 */
public class NERV extends Service implements ITimingProcess<Rei>, TimingActivatorCompat.Callback {
    public static final String TAG = "NERV";
    public static final String CHANNEL_ID = "cc_evangelion_task";
    public static final String EXTRA_APP = "app";
    public static final String EXTRA_LAUNCH = "launch";
    public static final String EXTRA_INSTALL = "install";
    public static final String EXTRA_RETRY_DOWNLOAD = "retryDownload";
    /**
     * Seconds of a sign task whose entry gives no duration.
     */
    public static final int DEFAULT_SIGN_DURATION = 60;

    public static NERV instance;

    /**
     * Tasks waiting for their app to be installed, by package name.
     */
    public Map<String, Rei> mPending = new ConcurrentHashMap<>();
    public Set<String> mDownloading = Collections.synchronizedSet(new HashSet<String>());
    public boolean mEnabled = true;
    public Handler mHandler;
    public ExecutorService mDownloadExecutor;
    public BroadcastReceiver mPackageReceiver;

    public final DummyPlug.Stub mBinder = new DummyPlug.Stub() {
        @Override
        public void signApp(Rei rei) {
            NERV.this.signApp(rei);
        }

        @Override
        public void downloadApp(Rei rei) {
            NERV.this.downloadApp(rei);
        }

        @Override
        public void doTask(Rei rei) {
            NERV.this.doTask(rei);
        }

        @Override
        public void reinit(boolean enable) {
            NERV.this.reinit(enable);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mHandler = new Handler(Looper.getMainLooper());
        mDownloadExecutor = Executors.newCachedThreadPool();
        mPackageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Uri data = intent.getData();
                if (data != null) {
                    onPackageAdded(data.getSchemeSpecificPart());
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Rei rei;
            if ((rei = taskOf(intent, EXTRA_LAUNCH)) != null) {
                launch(rei);
            } else if ((rei = taskOf(intent, EXTRA_INSTALL)) != null) {
                if (rei.getPackageName() != null) {
                    mPending.put(rei.getPackageName(), rei);
                }
                install(rei);
            } else if ((rei = taskOf(intent, EXTRA_RETRY_DOWNLOAD)) != null) {
                downloadApp(rei);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(mPackageReceiver);
        } catch (Exception e) {
            Log.d(TAG, "receiver: " + e);
        }
        mDownloadExecutor.shutdownNow();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Sign task: open the app for today's sign duration; an app not installed is downloaded
     * first.
     */
    public void signApp(final Rei rei) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!accept(rei)) {
                    return;
                }
                rei.setDuration(signDuration(rei));
                if (isInstalled(rei.getPackageName())) {
                    launch(rei);
                } else {
                    startDownloadTask(rei);
                }
            }
        });
    }

    public void downloadApp(final Rei rei) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (accept(rei)) {
                    startDownloadTask(rei);
                }
            }
        });
    }

    /**
     * ASO task: the market searching the keyword, then wait for the install.
     */
    public void doTask(final Rei rei) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!accept(rei)) {
                    return;
                }
                mPending.put(rei.getPackageName(), rei);
                Toastie.showWarmTipToastie(NERV.this,
                        rei.getSteps() != null ? rei.getSteps() : rei.getActivationNotice(), false);
                openMarket(rei);
            }
        });
    }

    /**
     * Starts over: forgets the tasks waiting for an install and hides the countdown.
     *
     * @param enable whether the service takes tasks from now on
     */
    public void reinit(final boolean enable) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEnabled = enable;
                mPending.clear();
                Toastie.hideTimer();
            }
        });
    }

    private boolean accept(Rei rei) {
        if (!mEnabled || rei == null || rei.getPackageName() == null
                || rei.getPackageName().length() == 0) {
            Log.d(TAG, "task refused");
            return false;
        }
        return true;
    }

    private void startDownloadTask(Rei rei) {
        if (isInstalled(rei.getPackageName())) {
            launch(rei);
            return;
        }
        mPending.put(rei.getPackageName(), rei);
        if (rei.isPackageExists(this)) {
            rei.finishDownload();
            install(rei);
            return;
        }
        download(rei);
    }

    private void download(final Rei rei) {
        final String packageName = rei.getPackageName();
        if (!mDownloading.add(packageName)) {
            // Already downloading.
            return;
        }
        final String url = rei.getDownloadUrl();
        rei.startDownload();
        Longinus.reportTask(this, rei, Longinus.EVENT_DOWNLOAD_START);
        notifyTask(rei, "正在下载", 0, null, true);
        mDownloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = new File(SpecialROM.baseDownload(rei, NERV.this));
                    fetch(rei, url, file);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloading.remove(packageName);
                            onDownloaded(rei, file);
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloading.remove(packageName);
                            onDownloadFailed(rei, e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Writes url to file through a ".tmp" file, so a file under the final name is always whole.
     */
    private void fetch(Rei rei, String url, File file) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("no download url");
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = Longinus.getHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("can't create " + parent);
            }
            File tmp = new File(file.getPath() + ".tmp");
            long total = body.contentLength();
            long done = 0;
            int shown = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // The notification moves in steps of 5 %.
                        if (percent >= shown + 5) {
                            shown = percent;
                            notifyTask(rei, "正在下载 " + percent + "%", percent, null, true);
                        }
                    }
                }
            }
            if (file.exists() && !file.delete()) {
                throw new IOException("can't replace " + file);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("can't rename " + tmp);
            }
        }
    }

    private void onDownloaded(Rei rei, File file) {
        rei.setStorePath(file);
        rei.finishDownload();
        Longinus.reportTask(this, rei, Longinus.EVENT_DOWNLOADED);
        notifyTask(rei, "下载完成，点击安装", -1, IntentFactory.getInstallPendingIntent(this, rei), false);
        install(rei);
    }

    private void onDownloadFailed(Rei rei, Exception e) {
        Log.e(TAG, "download failed: " + e);
        Statistic.uploadError(this, e);
        notifyTask(rei, "下载失败，点击重试", -1, IntentFactory.getRetryDownloadPendingIntent(this, rei), false);
        Toastie.showWarmTipToastie(this, rei.getAppName() + " 下载失败，请稍后重试", false);
    }

    private void install(Rei rei) {
        if (rei.getStorePath() == null && !rei.isPackageExists(this)) {
            Log.e(TAG, "nothing to install");
            return;
        }
        try {
            startActivity(IntentFactory.getInstallIntent(rei));
        } catch (Exception e) {
            Statistic.uploadError(this, e);
        }
    }

    /**
     * A package was installed: the task waiting for it goes on (launch, then timing).
     */
    public void onPackageAdded(String packageName) {
        Rei rei = packageName == null ? null : mPending.remove(packageName);
        if (rei == null) {
            return;
        }
        rei.finishInstall();
        Longinus.reportTask(this, rei, Longinus.EVENT_INSTALLED);
        cancelNotification(rei);
        if (rei.getStorePath() != null) {
            FileUtil.deleteFile(rei.getStorePath().getAbsolutePath());
        }
        launch(rei);
    }

    /**
     * Opens the task's app; an ASO task is done then, the others start their timing.
     */
    private void launch(Rei rei) {
        Intent intent = IntentFactory.getLaunchIntent(this, rei);
        if (intent == null) {
            Log.e(TAG, "no launch intent for " + rei.getPackageName());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            Statistic.uploadError(this, e);
            // The notification can still open it (and start the timing) later.
            notifyTask(rei, "安装完成，点击打开", -1, PendingIntent.getService(this, notificationId(rei),
                    IntentFactory.getLaunchIntentViaService(this, rei), PendingIntent.FLAG_UPDATE_CURRENT), false);
            return;
        }
        if (rei.getType() == Rei.SEARCH) {
            Longinus.reportTask(this, rei, Longinus.EVENT_ACTIVATED);
            return;
        }
        startTiming(rei);
    }

    /**
     * The alarm-based activator before KitKat, where AlarmManager still fires exactly on time;
     * the executor-based one elsewhere (alarms are batched from KitKat on).
     */
    private void startTiming(Rei rei) {
        Toastie.showWarmTipToastie(this, rei.getActivationNotice(), false);
        boolean needTimer = "1".equals(rei.needTimer);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            TimingActivatorCompat.start(getApplicationContext(), rei, this, needTimer);
        } else {
            TimingActivator activator = TimingActivator.getInstance(getApplicationContext());
            if (needTimer) {
                activator.openTimer();
            } else {
                activator.closeTimer();
            }
            activator.activate(rei, this);
        }
    }

    private void finished(Rei rei) {
        Log.d(TAG, "finished " + rei.getPackageName());
        Longinus.reportTask(this, rei, rei.getType() == Rei.SIGN ? Longinus.EVENT_SIGNED : Longinus.EVENT_ACTIVATED);
    }

    private void openMarket(Rei rei) {
        String keyword = rei.getKeyword() == null ? "" : rei.getKeyword();
        // Put on the clipboard too, for markets that don't take a search intent.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("keyword", keyword));
        } catch (Exception e) {
            Log.d(TAG, "clipboard: " + e);
        }
        String market = rei.getMarket();
        boolean hasMarket = market != null && market.length() > 0 && isInstalled(market);
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(keyword)));
        search.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (hasMarket) {
            search.setPackage(market);
            if (tryStart(search)) {
                return;
            }
            Intent open = IntentFactory.getLaunchIntent(this, market);
            if (open != null) {
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (tryStart(open)) {
                    return;
                }
            }
            search.setPackage(null);
        }
        if (!tryStart(search)) {
            Log.e(TAG, "no market");
        }
    }

    private boolean tryStart(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Seconds of today's entry in the sign list (dueDate "yyyy-MM-dd"), else of the first entry,
     * else DEFAULT_SIGN_DURATION.
     */
    private static int signDuration(Rei rei) {
        List list = rei.getSignList();
        if (list == null || list.isEmpty()) {
            return DEFAULT_SIGN_DURATION;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Map entry = null;
        for (Object item : list) {
            if (item instanceof Map && today.equals(String.valueOf(((Map) item).get("dueDate")))) {
                entry = (Map) item;
                break;
            }
        }
        if (entry == null && list.get(0) instanceof Map) {
            entry = (Map) list.get(0);
        }
        Object duration = entry == null ? null : entry.get("duration");
        int seconds = -1;
        if (duration instanceof Number) {
            seconds = ((Number) duration).intValue();
        } else if (duration != null) {
            try {
                seconds = Integer.parseInt(duration.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return seconds > 0 ? seconds : DEFAULT_SIGN_DURATION;
    }

    private static Rei taskOf(Intent intent, String extra) {
        Bundle bundle = intent.getBundleExtra(extra);
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(Rei.class.getClassLoader());
        return bundle.getParcelable(EXTRA_APP);
    }

    private static int notificationId(Rei rei) {
        return rei.getPackageName().hashCode();
    }

    /**
     * @param progress 0-100 for a progress bar, -1 for none
     */
    private void notifyTask(Rei rei, String text, int progress, PendingIntent intent, boolean ongoing) {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载任务",
                        NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(ongoing ? android.R.drawable.stat_sys_download
                            : android.R.drawable.stat_sys_download_done)
                    .setContentTitle(rei.getAppName())
                    .setContentText(text)
                    .setOngoing(ongoing)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(!ongoing);
            if (progress >= 0) {
                builder.setProgress(100, progress, false);
            }
            if (intent != null) {
                builder.setContentIntent(intent);
            }
            manager.notify(notificationId(rei), builder.build());
        } catch (Exception e) {
            Log.d(TAG, "notification: " + e);
        }
    }

    private void cancelNotification(Rei rei) {
        try {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId(rei));
        } catch (Exception e) {
            Log.d(TAG, "notification: " + e);
        }
    }

    // TimingActivator's callbacks, on the main thread.

    @Override
    public void onStart(Context context, Rei affection) {
        Log.d(TAG, "timing start " + affection.getPackageName());
    }

    @Override
    public void onFinish(Context context, Rei affection) {
        finished(affection);
    }

    @Override
    public void onExpire(Context context, Rei affection) {
        Log.d(TAG, "timing expired " + affection.getPackageName());
    }

    @Override
    public void onBreak(Context context, Rei affection) {
        Log.d(TAG, "timing broken " + affection.getPackageName());
    }

    @Override
    public void onPaused(Context context, Rei affection) {
        Log.d(TAG, "timing paused " + affection.getPackageName());
    }

    @Override
    public void onResume(Context context, Rei affection) {
        Log.d(TAG, "timing resumed " + affection.getPackageName());
    }

    // TimingActivatorCompat's callbacks.

    @Override
    public void onExpired(Rei task) {
        Log.d(TAG, "compat timing expired");
    }

    @Override
    public void onBreak(Rei task) {
        Log.d(TAG, "compat timing broken");
    }

    @Override
    public void onFinish(Rei task) {
        if (task != null) {
            finished(task);
        }
    }

    @Override
    public void onStart(Rei task) {
        Log.d(TAG, "compat timing start");
    }

    @Override
    public void onPaused(Rei task) {
        Log.d(TAG, "compat timing paused");
    }

    @Override
    public void onResume(Rei task) {
        Log.d(TAG, "compat timing resumed");
    }
}
