/*
 * Runnable that shows a centered toast with its message, reading the context from the owning
 * CacheDownloadTask at run time.
 */
package app.download.notify;

import app.sdk.ads.core.biz.ui.toast.ToastSender;

public class DelayedToastTask implements Runnable {
    public final CacheDownloadTask owner;
    public final String message;

    public DelayedToastTask(CacheDownloadTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        ToastSender.createCenterToast(CacheDownloadTask.getContext(owner), message, 1).execute();
    }
}
