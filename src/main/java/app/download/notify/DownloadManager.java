package app.download.notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import app.cache.page.CacheEntry;
import app.cache.page.PageCache;
import app.download.task.TaskItem;
import app.download.task.TaskManager;
import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.base.download.core.request.DownloadRequest;
import app.sdk.core.common.service.model.task.TaskInfo;
import app.sdk.core.common.service.task.callback.EventCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The process-wide download manager; holds the listeners and event callbacks that hear about
 * every download.
 * <p>
 * enqueue downloads a request's url (OkHttp, on a worker thread) into its file, by default under
 * the app's external files "Download/" folder. Listeners hear, on that thread: onPending when it
 * is queued, onStarted, onProgress (about every PROGRESS_INTERVAL_MS), then onFinish, onFailed,
 * onUpdate (paused: the part file is kept and the next enqueue resumes it) or onCancel. A finished
 * APK is kept as a TaskItem (TaskManager), its PageCache entry is written, the system installer is
 * started and PACKAGE_ADDED is listened for (PackageReceiverRegistry), which runs the post-install
 * step (CacheDownloadTask). When the installer cannot start, event callbacks get
 * onEventFailed(EVENT_INSTALL); after the install, dispatch gives them onEvent(EVENT_INSTALLED).
 */
public class DownloadManager {
    public static final String EVENT_INSTALL = "install";
    public static final String EVENT_INSTALLED = "installed";
    public static final long PROGRESS_INTERVAL_MS = 500;
    public static final int RUNNING = 0;
    public static final int PAUSE = 1;
    public static final int CANCEL = 2;

    public static DownloadManager instance;
    public final Context context;
    public final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    public final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();
    public final Map<String, Job> jobs = new ConcurrentHashMap<>();
    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    public final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "download-manager");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** One running download: its request, its call and whether it was asked to stop. */
    public static class Job {
        public final DownloadRequest request;
        public volatile Call call;
        public volatile int stop = RUNNING;

        public Job(DownloadRequest request) {
            this.request = request;
        }
    }

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public void addListener(DownloadListener2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addEventCallback(EventCallback callback) {
        if (callback != null && !eventCallbacks.contains(callback)) {
            eventCallbacks.add(callback);
        }
    }

    /**
     * Queues request (its url must be set). False when the url is empty or already downloading.
     */
    public boolean enqueue(DownloadRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return false;
        }
        final Job job = new Job(request);
        if (jobs.putIfAbsent(request.getUrl(), job) != null) {
            return false;
        }
        for (DownloadListener2 listener : listeners) {
            try {
                listener.onPending(request);
            } catch (Throwable ignore) {
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(job);
                } finally {
                    jobs.remove(job.request.getUrl());
                }
            }
        });
        return true;
    }

    /** Stops the download of url and keeps what it has; listeners get onUpdate. */
    public void pause(String url) {
        stop(url, PAUSE);
    }

    /** Stops the download of url and drops what it has; listeners get onCancel. */
    public void cancel(String url) {
        stop(url, CANCEL);
    }

    public final void stop(String url, int how) {
        Job job = url == null ? null : jobs.get(url);
        if (job != null) {
            job.stop = how;
            Call call = job.call;
            if (call != null) {
                call.cancel();
            }
        }
    }

    /**
     * The app of url was installed: event callbacks get onEvent(EVENT_INSTALLED) with a request for
     * url that carries task under key -1.
     */
    public void dispatch(String url, TaskInfo task) {
        DownloadRequest request = new DownloadRequest(url);
        request.setTag(-1, task);
        for (EventCallback callback : eventCallbacks) {
            try {
                callback.onEvent(EVENT_INSTALLED, request);
            } catch (Throwable ignore) {
            }
        }
    }

    /** The file request's url is saved to when it names none. */
    public File defaultFile(String url) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = Integer.toHexString(url.hashCode());
        }
        return new File(new File(dir, "Download"), name);
    }

    public static int percent(long current, long total) {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }

    public final void download(Job job) {
        DownloadRequest request = job.request;
        if (TextUtils.isEmpty(request.getFilePath())) {
            request.setFilePath(defaultFile(request.getUrl()).getPath());
        }
        File file = new File(request.getFilePath());
        File part = new File(file.getPath() + ".part");
        for (DownloadListener2 listener : listeners) {
            try {
                listener.onStarted(request);
            } catch (Throwable ignore) {
            }
        }
        long current = 0;
        long total = 0;
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long offset = part.exists() ? part.length() : 0;
            Request.Builder builder = new Request.Builder().url(request.getUrl());
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            job.call = client.newCall(builder.build());
            if (job.stop != RUNNING) {
                job.call.cancel();
            }
            Response response = job.call.execute();
            try {
                if (!response.isSuccessful()) {
                    failed(request, new DownloadError(response.code(), response.message()));
                    return;
                }
                boolean append = offset > 0 && response.code() == 206;
                current = append ? offset : 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                total = length >= 0 ? current + length : 0;
                request.setTotalSize(total);
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(part, append);
                long lastTime = SystemClock.elapsedRealtime();
                long lastBytes = current;
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (job.stop == RUNNING && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = SystemClock.elapsedRealtime();
                        if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                            progress(request, current, total, current - lastBytes, now - lastTime);
                            lastTime = now;
                            lastBytes = current;
                        }
                    }
                } finally {
                    out.close();
                }
                if (job.stop == RUNNING) {
                    if (total > 0 && current < total) {
                        failed(request, new DownloadError(response.code(), "incomplete"));
                        return;
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!part.renameTo(file)) {
                        failed(request, new DownloadError(-1, "cannot save " + file));
                        return;
                    }
                    if (total <= 0) {
                        total = current;
                        request.setTotalSize(total);
                    }
                    progress(request, current, total, current - lastBytes,
                            SystemClock.elapsedRealtime() - lastTime);
                    for (DownloadListener2 listener : listeners) {
                        try {
                            listener.onFinish(request);
                        } catch (Throwable ignore) {
                        }
                    }
                    afterDownload(request, file);
                    return;
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            if (job.stop == RUNNING) {
                failed(request, new DownloadError(-1, String.valueOf(e.getMessage())));
                return;
            }
        }
        if (job.stop == PAUSE) {
            for (DownloadListener2 listener : listeners) {
                try {
                    listener.onUpdate(request, current, total, percent(current, total));
                } catch (Throwable ignore) {
                }
            }
        } else {
            part.delete();
            for (DownloadListener2 listener : listeners) {
                try {
                    listener.onCancel(request);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    public final void progress(DownloadRequest request, long current, long total, long bytes, long millis) {
        for (DownloadListener2 listener : listeners) {
            try {
                listener.onProgress(request, current, total, percent(current, total), bytes, Math.max(1, millis));
            } catch (Throwable ignore) {
            }
        }
    }

    public final void failed(DownloadRequest request, DownloadError error) {
        for (DownloadListener2 listener : listeners) {
            try {
                listener.onFailed(request, error);
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * For an APK: keeps the task of the download (package from the TaskInfo under key -1, else from
     * the file), records it as downloaded in PageCache and starts the installer.
     */
    public final void afterDownload(DownloadRequest request, File file) {
        PackageInfo archive = null;
        try {
            archive = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
        } catch (Throwable ignore) {
        }
        if (archive == null && !file.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".apk")) {
            return;
        }
        Object tag = request.getTag(-1);
        TaskInfo info = tag instanceof TaskInfo ? (TaskInfo) tag : null;
        TaskManager taskManager = TaskManager.getInstance(context);
        TaskItem item = taskManager.findTask(context, request.getUrl(), RecordFactory.getInstance());
        if (item == null) {
            item = new TaskItem(request.getUrl());
        }
        if (item.getPackageName() == null && info != null && info.getApp() != null) {
            item.setPackageName(info.getApp().getPackageName());
            item.setAppName(info.getApp().getLabel().getText());
        }
        if (item.getPackageName() == null && archive != null) {
            item.setPackageName(archive.packageName);
        }
        if (item.getExtra() == null && info != null) {
            item.setExtra(new TaskPersister(info));
        }
        item.setFilePath(file.getPath());
        taskManager.addTask(item);
        PackageReceiverRegistry.register(context);
        boolean started = install(file);
        if (item.getPackageName() != null) {
            PageCache.getInstance(context).savePage(item.getPackageName(), new CacheEntry(1, started ? 1 : 0));
        }
        if (!started) {
            for (EventCallback callback : eventCallbacks) {
                try {
                    callback.onEventFailed(EVENT_INSTALL, request);
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /** Starts the system installer for apk; false when it cannot be started. */
    public boolean install(File apk) {
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                intent.setData(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
