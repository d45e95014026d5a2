package app.download.notify;

import app.common.image.listener.ImageLoadListener;
import app.support.AsyncRunner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads images by id in the background and tells every listener when each starts and ends. An id is
 * an http(s) address or a local file path. Listeners are called on the loading thread and may
 * remove themselves while being called.
 */
public class DownloadNotifier {
    public static final int TIMEOUT_MS = 15000;
    public static volatile DownloadNotifier instance;

    public final Context context;
    public final List<ImageLoadListener> listeners = new CopyOnWriteArrayList<>();
    /** Ids being loaded, so a repeated addTask does not load the same image twice at once. */
    public final Set<String> running = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public DownloadNotifier(Context context) {
        this.context = context;
    }

    public static DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void addListener(ImageLoadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImageLoadListener listener) {
        listeners.remove(listener);
    }

    public void addTask(final String id) {
        if (id == null || id.length() == 0 || !running.add(id)) {
            return;
        }
        AsyncRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    for (ImageLoadListener listener : listeners) {
                        try {
                            listener.onLoadStart(id);
                        } catch (Throwable ignore) {
                        }
                    }
                    Bitmap bitmap = load(id);
                    for (ImageLoadListener listener : listeners) {
                        try {
                            listener.onLoadComplete(id, bitmap);
                        } catch (Throwable ignore) {
                        }
                    }
                } finally {
                    running.remove(id);
                }
            }
        });
    }

    /** Null when the image cannot be read or decoded. */
    public Bitmap load(String id) {
        try {
            String lower = id.toLowerCase(java.util.Locale.ROOT);
            if (lower.startsWith("http://") || lower.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(id).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        return null;
                    }
                    InputStream in = connection.getInputStream();
                    try {
                        return BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
            String path = lower.startsWith("file://") ? id.substring("file://".length()) : id;
            return BitmapFactory.decodeFile(path);
        } catch (Throwable e) {
            return null;
        }
    }
}
