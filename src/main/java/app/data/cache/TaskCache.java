/*
 * Fetches the task list through UserApi.syncTask and hands it to the caller, with nothing cached.
 */
package app.data.cache;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.task.TasksEntity;

import app.core.UserApi;
import d.a.a.net.callback.BaseCallback;
import app.repository.TaskSource;

public class TaskCache implements TaskSource {

    public static TaskCache instance;

    public static TaskCache getInstance() {
        if (instance==null){
            instance = new TaskCache();
        }
        return instance;
    }

    @Override
    public void loadTasks(final TaskCallback callback) {
        // onSuccess only ever gets a non-null TasksEntity; a null body and a request failure both
        // arrive as onFailure.
        UserApi.syncTask(MyApplication.getAppContext(), new BaseCallback<TasksEntity>(TasksEntity.class) {
            @Override
            public void onSuccess(String url, TasksEntity taskEntity, int statusCode) {
                if (taskEntity!=null) {
                    callback.onSuccess(taskEntity);
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onFailure(String url, int statusCode) {
                callback.onFailure();
            }
        });
    }
}
