package app.download.task;

import android.content.Context;
import android.content.SharedPreferences;

import app.download.notify.RecordFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The downloaded apps waiting for their install, by download url. Each task is also kept in
 * preferences (as a RecordFactory record), so it outlives the process.
 */
public class TaskManager {
    public static final String PREFS = "download_task_records";
    public static TaskManager instance;

    public final Context context;
    public final Map<String, TaskItem> tasks = new ConcurrentHashMap<>();

    public TaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    public SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds or replaces the task of item's url. */
    public void addTask(TaskItem item) {
        item.context = context;
        tasks.put(item.getUrl(), item);
        prefs().edit().putString(item.getUrl(), RecordFactory.getInstance().record(item)).apply();
    }

    /** The task of url, rebuilt by factory from its record when it is not in memory; or null. */
    public TaskItem findTask(Context context, String url, RecordFactory factory) {
        TaskItem item = tasks.get(url);
        if (item == null) {
            item = factory.create(prefs().getString(url, null));
            if (item == null) {
                return null;
            }
            tasks.put(url, item);
        }
        item.context = context.getApplicationContext();
        return item;
    }

    /** The url of the task that installs packageName, or null. */
    public String findUrlByPackage(Context context, String packageName, RecordFactory factory) {
        for (String url : prefs().getAll().keySet()) {
            TaskItem item = findTask(context, url, factory);
            if (item != null && packageName.equals(item.getPackageName())) {
                return url;
            }
        }
        return null;
    }

    public void removeTask(String url) {
        tasks.remove(url);
        prefs().edit().remove(url).apply();
    }
}
