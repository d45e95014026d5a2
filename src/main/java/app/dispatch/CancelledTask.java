/*
 * Runnable that delivers one onCancelled call for a given task id to a single listener when it is
 * executed.
 */
package app.dispatch;

public class CancelledTask implements Runnable {
    public final TransferListener listener;
    public final int taskId;

    public CancelledTask(StateTracker tracker, TransferListener listener, int mode) {
        this.listener = listener;
        this.taskId = mode;
    }

    @Override
    public void run() {
        this.listener.onCancelled(this.taskId);
    }
}
