/*
 * Runnable posted for SignListListener.onComplete. It logs under the __YOUMI tag and reports the
 * sign list load as failed.
 */
package app.wall.provider;

import app.net.params.Logger2;

public class SignFailTask implements Runnable {

    public final SignListListener listener;

    public SignFailTask(SignListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger2.logInfo("__YOUMI", "getSignList onfailed1");
        listener.callback.onLoadFailed(listener.provider);
    }
}
