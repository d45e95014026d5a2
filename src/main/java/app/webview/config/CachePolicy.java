package app.webview.config;

import android.content.Context;

/**
 * Decides, off the UI thread, how a cached container loads: valid cache loads straight away;
 * otherwise offline content is loaded if available, else the error view is shown.
 */
public interface CachePolicy {
    boolean isCacheValid(Context context);

    boolean isOfflineAvailable(Context context);
}
