package app.download.notify;

import app.download.task.TaskExtra;
import app.sdk.core.common.service.model.task.TaskInfo;

/**
 * Keeps the TaskInfo a download was queued with, so that its install can be handed to
 * DownloadManager's event callbacks (dispatch) even in a later process.
 */
public class TaskPersister implements TaskExtra {
    public final TaskInfo task;

    public TaskPersister(TaskInfo task) {
        this.task = task;
    }

    public TaskInfo getTask() {
        return task;
    }
}
