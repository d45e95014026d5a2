/*
 * Runnable posted to the main looper that reports an empty sign list to the listener's callback as
 * a null list.
 */
package app.wall.provider;

public class SignEmptyTask implements Runnable {

    public final SignListListener listener;

    public SignEmptyTask(SignListListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onLoaded(listener.provider, null);
    }
}
