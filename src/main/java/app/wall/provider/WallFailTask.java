/*
 * Runnable posted for YoumiWallListener.onComplete that reports the app wall load as failed.
 */
package app.wall.provider;

public class WallFailTask implements Runnable {

    public final YoumiWallListener listener;

    public WallFailTask(YoumiWallListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onLoadFailed(listener.provider);
    }
}
