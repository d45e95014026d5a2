package app.download.notify;

import android.content.Context;

import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.service.task.callback.EventCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide download manager; holds the listeners and event callbacks that hear about
 * every download.
 */
public class DownloadManager {
    public static DownloadManager instance;
    public final Context context;
    public final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    public final List<EventCallback> eventCallbacks = new CopyOnWriteArrayList<>();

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
}
