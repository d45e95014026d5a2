package app.cache.page;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Download and install state of the apps DownloadManager fetched, by package name (preferences).
 */
public class PageCache {
    public static final String PREFS = "download_page_cache";
    public static PageCache instance;

    public final Context context;

    public PageCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PageCache getInstance(Context context) {
        if (instance == null) {
            instance = new PageCache(context);
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The entry of packageName, or null when there is none. */
    public CacheEntry loadPage(String packageName) {
        String value = prefs().getString(packageName, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new CacheEntry(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
    }

    public void savePage(String packageName, CacheEntry entry) {
        prefs().edit().putString(packageName, entry.getDownloadStatus() + "," + entry.getInstallStatus())
                .apply();
    }
}
