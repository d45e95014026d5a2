package app.download.notify;

import app.download.toast.ToastSender;

/**
 * Shows a notice toast when it runs after the delay given to scheduleMessage.
 */
public class DelayedToastTask implements Runnable {
    public final CacheDownloadTask owner;
    public final String message;

    public DelayedToastTask(CacheDownloadTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The owner's application context is read at run time, after bindContext has set it.
        ToastSender.createNotice(CacheDownloadTask.getContext(owner), message, 1).show();
    }
}
