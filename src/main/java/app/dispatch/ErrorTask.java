/*
 * Runnable that delivers one onError call for a task id to a single listener when it is executed.
 */
package app.dispatch;

public class ErrorTask implements Runnable {
    public final TransferListener listener;
    public final int taskId;

    public ErrorTask(StateTracker tracker, TransferListener listener, int mode) {
        this.listener = listener;
        this.taskId = mode;
    }

    @Override
    public void run() {
        this.listener.onError(this.taskId);
    }
}
