/*
 * Loads the task list from the local cache under the key CacheManager.getNetCacheKey derives from
 * the sync-task URL and its request parameters. A miss calls onFailure and a hit calls onSuccess.
 */
package app.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.pocketmoney.bean.task.TasksEntity;

import app.core.CacheManager;
import app.core.UserApi;
import app.net.params.RequestParams;
import app.repository.TaskSource;

public class TaskLocalSource implements TaskSource {

    public static TaskLocalSource instance = null;

    public static TaskLocalSource getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new TaskLocalSource(context);
        }
        return instance;
    }

    public TaskLocalSource(@NonNull Context context) {

    }

    @Override
    public void loadTasks(TaskCallback callback) {
        // The key depends on the current base URL and the sync parameters, so a change in either
        // looks up a different entry.
        TasksEntity entity = CacheManager.getObject(CacheManager.getNetCacheKey(UserApi.getBaseUrl() + "/user/api/syncTask", RequestParams.getSyncTaskParams()), TasksEntity.class);
        if (null == entity) {
            callback.onFailure();
        } else {
            callback.onSuccess(entity);
        }
    }
}
