package app.ads.download;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.app.pocketmoney.ads.R;
import com.app.pocketmoney.ads.download.core.DownloadRetryService;

import app.ads.download.install.InstallHandler;
import app.ads.download.task.DownloadDatabase;
import app.ads.download.task.DownloadStatusApi;
import app.ads.download.task.FileDownloader;
import util.system.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDownloadManager {
    public static volatile AdDownloadManager instance;
    public final FileDownloader downloader;
    public final Context context;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public List<DownloadListener2> listeners = new ArrayList<>();
    public Map<String, DownloadInfo> tasks = new HashMap<>();
    public final NotificationHelper notifier;
    public int nextId = 100;

    public AdDownloadManager(Context context) {
        this.context = context.getApplicationContext();
        downloader = new FileDownloader(3, DeviceInfo.getStorageDir(context),
                new DownloadDatabase(context));
        downloader.setStatusListener(new DownloadStatusApi.StatusChangeListener() {
            @Override
            public void onStatusChanged(final String url, final String dir, final String fileName, int status, int progress) {
                if (status == DownloadStatusApi.STATUS_FINISHED) {
                    onDownloadFinished(url, dir, fileName);
                } else if (status == DownloadStatusApi.STATUS_CONNECTED) {
                    onDownloadProgress(url, dir, fileName, progress);
                } else if (status == DownloadStatusApi.STATUS_FAILED) {
                    onDownloadFailed(url, dir, fileName);
                }else if(status == DownloadStatusApi.STATUS_DOWNLOADING){
                    onDownloadStarted(url, dir, fileName);
                }
            }
        });
        notifier = new NotificationHelper(context);
    }

    public final void onDownloadFailed(final String url, final String dir, final String fileName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = tasks.get(url);
                InstallHandler h = info.installHandler;
                Intent service = DownloadRetryService.createIntent(context, info.name, url, h == null ? null : h.getUrl(), info.dir, info.notificationId);
                PendingIntent intent = PendingIntent.getService(context, info.notificationId, service, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notifier.show(info.notificationId, info.name + " " + context.getString(R.string.ads_common_download_failure), context.getString(R.string.ads_common_re_download),null,intent);
                tasks.remove(url);
                for (AdDownloadManager.DownloadListener2 listener : listeners) {
                    listener.onFailed(url, dir, fileName);
                }
            }
        });
    }

    public final void onDownloadStarted(final String url, final String dir, final String fileName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = tasks.get(url);
                info.notificationId = nextId++;
                notifier.show(info.notificationId,info.name,"0%",context.getString(R.string.ads_common_downloading),null);
                Toast.makeText(context,context.getString(R.string.ads_download_ongoing)+info.name,Toast.LENGTH_LONG).show();
            }
        });
    }

    public static AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public final void onDownloadProgress(final String url, final String dir, final String fileName, int progress) {
        final int p = progress;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = tasks.get(url);
                notifier.show(info.notificationId,context.getString(R.string.ads_common_downloading) + " " + info.name,context.getString(R.string.ads_common_downloaded)+ p + context.getString(R.string.ads_common_ratio),null,null);
                for (AdDownloadManager.DownloadListener2 l : listeners) {
                    l.onProgress(url, dir, fileName, p);
                }
            }
        });
    }

    public final void onDownloadFinished(final String url, final String dir, final String fileName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadInfo info = tasks.get(url);
                tasks.remove(url);
                notifier.cancel2(info.notificationId);
                InstallHandler installHandler = info.installHandler;
                if (installHandler != null) {
                    installHandler.install(context, dir, fileName);
                }

                for (AdDownloadManager.DownloadListener2 l : listeners) {
                    l.onFinished(url, dir, fileName);
                }
            }
        });
    }

    public void download(String url, String appName, String dir, InstallHandler installer) {
        int status = downloader.getStatus(url);
        DownloadInfo info = tasks.get(url);
        if (info == null) {
            info = new DownloadInfo();
            tasks.put(url, info);
        }
        info.url = url;
        info.installHandler = installer;
        info.name = appName;
        info.dir = dir;
        switch (status) {
            case DownloadStatusApi.STATUS_UNKNOWN:
            case DownloadStatusApi.STATUS_FAILED:
                downloader.startDownload(url);
                break;
            case DownloadStatusApi.STATUS_CONNECTED:
            case DownloadStatusApi.STATUS_NOT_STARTED:
            case DownloadStatusApi.STATUS_DOWNLOADING:
                break;
            case DownloadStatusApi.STATUS_FINISHED:
                File f = downloader.getCompletedFile(url);
                onDownloadFinished(url, f.getParentFile().getAbsolutePath(), f.getName());
                break;
            default:
                break;
        }

    }


    public void removeListener(DownloadListener2 l) {
        listeners.remove(l);
    }

    public void addListener(DownloadListener2 l) {
        listeners.add(l);
    }

    public interface DownloadListener2 {
        void onFailed(String url, String dir, String fileName);

        void onProgress(String url, String dir, String fileName, int progress);

        void onFinished(String url, String dir, String fileName);
    }

    public class DownloadInfo {
        public int notificationId;
        public String url;
        public InstallHandler installHandler;
        public String name;
        public String dir;
    }

}
