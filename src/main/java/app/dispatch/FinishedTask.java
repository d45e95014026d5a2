/*
 * Runnable that delivers one onFinished call for a task id to a single listener when it is
 * executed.
 */
package app.dispatch;

public class FinishedTask implements Runnable {
    public final TransferListener listener;
    public final int taskId;

    public FinishedTask(StateTracker tracker, TransferListener listener, int mode) {
        this.listener = listener;
        this.taskId = mode;
    }

    @Override
    public void run() {
        this.listener.onFinished(this.taskId);
    }
}
