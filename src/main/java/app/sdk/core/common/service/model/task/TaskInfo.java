package app.sdk.core.common.service.model.task;

/**
 * What a download was queued for: its TaskConfig (mode = the record id of the offer).
 */
public class TaskInfo {
    public TaskConfig config;

    public TaskInfo(TaskConfig config) {
        this.config = config;
    }

    public TaskConfig getConfig() {
        return config;
    }
}
