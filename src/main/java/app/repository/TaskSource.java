/*
 * Asynchronous source of the whole task list, reporting one TasksEntity or a bare failure.
 */
package app.repository;

import com.app.pocketmoney.bean.task.TasksEntity;

public interface TaskSource {

    void loadTasks(TaskCallback callback);

    interface TaskCallback {

        void onSuccess(TasksEntity tasks);

        void onFailure();
    }
}
