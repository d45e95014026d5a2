package app.bridge.handler;

/** What the web container offers to actions. */
public interface HandlerParams {
    /** Runs the task on the UI thread; false if the task is null or cannot be posted. */
    boolean postTask(Runnable task);
}
