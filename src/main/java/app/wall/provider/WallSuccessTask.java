/*
 * Runnable that delivers the converted AppEntity list to the listener's callback when the main
 * looper runs it after the provider's post.
 */
package app.wall.provider;

import java.util.List;

public class WallSuccessTask implements Runnable {

    public final YoumiWallListener listener;
    public final List listSmart;

    public WallSuccessTask(YoumiWallListener listener, List listSmart) {
        this.listener = listener;
        this.listSmart = listSmart;
    }

    @Override
    public void run() {
        listener.callback.onLoaded(listener.provider, listSmart);
    }
}
