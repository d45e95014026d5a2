/*
 * Runnable that reports an empty app wall result to the listener's callback as a null list.
 */
package app.wall.provider;

public class WallEmptyTask implements Runnable {

    public final YoumiWallListener listener;

    public WallEmptyTask(YoumiWallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onLoaded(listener.provider, null);
    }
}
