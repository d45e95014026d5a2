package app.sdk.core.common.service.task.request.event.listener;

import app.sdk.core.common.base.registry.ListenerRegistryBase;

/** Holds the TaskEventListeners; registering the same listener twice keeps one entry. */
public class TaskEventLogger extends ListenerRegistryBase<TaskEventListener> {
    public static TaskEventLogger instance;

    public static synchronized TaskEventLogger getInstance() {
        if (instance == null) {
            instance = new TaskEventLogger();
        }
        return instance;
    }

    public void register(TaskEventListener listener) {
        addListener(listener);
    }
}
