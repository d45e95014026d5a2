/*
 * Runnable that shows a regular, non-centered toast with its message, using the owning listener's
 * application context.
 */
package app.download.notify;

import app.sdk.ads.core.biz.ui.toast.ToastSender;

public class ToastTask implements Runnable {

    public final TaskToastListener owner;
    public final String message;

    public ToastTask(TaskToastListener owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastSender.createToast(TaskToastListener.getAppContext(owner), message, 1).execute();
    }
}
