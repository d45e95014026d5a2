/*
 * Runnable that delivers one onStarted call for a task id to a single listener when it is
 * executed.
 */
package app.dispatch;

public class StartedTask implements Runnable {
    public final TransferListener listener;
    public final int taskId;

    public StartedTask(StateTracker tracker, TransferListener listener, int mode) {
        this.listener = listener;
        this.taskId = mode;
    }

    @Override
    public void run() {
        this.listener.onStarted(this.taskId);
    }
}
