/*
 * Runnable posted for YoumiWallListener.onError that reports the app wall load as failed.
 */
package app.wall.provider;

public class WallFailCodeTask implements Runnable {
    public final YoumiWallListener listener;

    public WallFailCodeTask(YoumiWallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onLoadFailed(listener.provider);
    }
}
