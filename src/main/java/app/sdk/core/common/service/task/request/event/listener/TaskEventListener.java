package app.sdk.core.common.service.task.request.event.listener;

/** Receives a task event: the record key, the event type and its value. */
public interface TaskEventListener {
    void onEvent(String key, int eventType, int data);
}
