/*
 * Loads the task list, keeps it in AppData and in an id-indexed map, and tells registered
 * listeners about the result. loadTasks answers from AppData unless markStale() was called. On a
 * miss the backup source is tried before the fresh one, while a stale cache goes straight to the
 * fresh source. Every successful load passes through storeTasks, which rebuilds the map, updates
 * AppData and the wall coefficients, clears the stale flag and then notifies listeners.
 */
package app.repository;

import android.support.annotation.NonNull;

import app.core.AppData;
import app.wall.WallManager;
import com.app.pocketmoney.bean.task.Task;
import com.app.pocketmoney.bean.task.TasksEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskCache implements TaskSource{

    public List<TaskListener> listeners = new ArrayList<>();
    /**
     * Rebuilt from scratch on each store; if task ids repeat, the last task in the list wins.
     */
    public Map<Integer, Task> tasksById = new HashMap<>();
    public final TaskSource freshSource;
    public final TaskSource backupSource;

    public boolean stale = false;

    public static TaskCache instance;

    public TaskCache(@NonNull TaskSource taskSource,
                     @NonNull TaskSource taskRepository) {

        this.freshSource = taskSource;
        this.backupSource = taskRepository;
    }

    public static TaskCache getInstance(@NonNull TaskSource taskSource,
                                           @NonNull TaskSource taskRepository) {
        if (instance == null) {

            instance = new TaskCache(taskSource, taskRepository);
        }

        return instance;
    }


    @Override
    public void loadTasks(@NonNull TaskCallback callback) {

        // Tasks in AppData count as a hit only while stale is false.
        TasksEntity tasks = AppData.getInstance().getTasks();

        // from cache
        if (tasks != null && ! stale) {
            callback.onSuccess(tasks);
            return;
        }

        // from source
        if (stale) {

            fetchTasks(this, callback);

        } else {
            // from backup
            backupSource.loadTasks(new TaskCallback() {
                @Override
                public void onSuccess(TasksEntity tasks) {
                    applyTasks(TaskCache.this, tasks);
                    callback.onSuccess(tasks);
                }

                @Override
                public void onFailure() {
                    // A backup failure falls back to the fresh source; only the fresh source's
                    // failure reaches the caller.
                    fetchTasks(TaskCache.this, callback);
                }
            });
        }
    }

    public static void fetchTasks(TaskCache taskCache, TaskCallback callback) {
        taskCache.fetchFromSource(callback);
    }

    public final void fetchFromSource(@NonNull final TaskCallback callback) {

        freshSource.loadTasks(new TaskCallback() {
            @Override
            public void onSuccess(TasksEntity tasks) {
                applyTasks(TaskCache.this, tasks);

                callback.onSuccess(tasks);
            }

            @Override
            public void onFailure() {

                callback.onFailure();
            }
        });
    }

    public static void applyTasks(TaskCache taskCache, TasksEntity tasks) {
        taskCache.storeTasks(tasks);
    }

    public final void storeTasks(TasksEntity tasks) {

        // Clearing first stops tasks that are missing from the new list from lingering in findTask
        // lookups.
        tasksById.clear();
        for (Task task : tasks.getTask()) {
            tasksById.put(task.getTaskId(), task);
        }

        AppData.getInstance().setTasks(tasks);
        AppData.getInstance().setTaskMap(tasksById);

        // update coefficients for wall provider
        WallManager.updateCoefficients(tasks.getCoefficientConfig());

        // Cleared before listeners are notified, so the flag is already false when they run.
        stale = false;

        notifyListeners(tasks);

    }

    public final void notifyListeners(TasksEntity tasks) {

        // All per-id onTaskLoaded or onTaskMissing calls, across every listener, happen before any
        // listener receives onTasksUpdated.
        for (TaskListener listener : listeners) {
            for (Integer taskId : listener.getTaskIds()) {

                if (findTask(taskId) != null) {

                    listener.onTaskLoaded(taskId, findTask(taskId));
                } else {

                    listener.onTaskMissing(taskId);
                }
            }

        }

        for (TaskListener listener : listeners) {

            listener.onTasksUpdated(tasks);
        }
    }

    public final Task findTask(int id) {

        return tasksById.get(id);
    }

    public void markStale() {
        stale = true;
    }


    public static void clearInstance() {
        instance = null;
    }

    public interface TaskListener {

        List<Integer> getTaskIds();

        void onTaskMissing(int taskId);

        void onTaskLoaded(int taskId, Task task);


        void onTasksUpdated(TasksEntity tasksEntity);
    }
}
