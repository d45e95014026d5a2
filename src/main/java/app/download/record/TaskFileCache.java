package app.download.record;

import android.content.Context;

import app.sdk.ads.core.base.prefs.PrefsReader;
import app.sdk.ads.core.biz.task.config.TaskConfig;

/**
 * Per installed package: the ad report config (its payload) and the report text last prepared for
 * it, kept in the SDK's preferences.
 */
public class TaskFileCache {
    public static final String CONFIG_PREFIX = "task_config_";
    public static final String TITLE_PREFIX = "task_title_";

    public static void putConfig(Context context, String packageName, TaskConfig config) {
        PrefsReader.save(context, CONFIG_PREFIX + packageName, config.getPayload(), 0L);
    }

    public static void putTitle(Context context, String packageName, String title) {
        PrefsReader.save(context, TITLE_PREFIX + packageName, title, 0L);
    }

    /** True when a config was put for packageName. */
    public static boolean contains(Context context, String packageName) {
        return PrefsReader.load(context, CONFIG_PREFIX + packageName, null) != null;
    }
}
