/*
 * Runnable that hands the filtered sign entries to the listener's callback when the main looper
 * runs it. The list built by SignListListener may be empty.
 */
package app.wall.provider;

import java.util.List;

public class SignSuccessTask implements Runnable {

    public final SignListListener listener;
    public final List listSmart;

    public SignSuccessTask(SignListListener listener, List listSmart) {
        this.listener = listener;
        this.listSmart = listSmart;
    }

    @Override
    public void run() {
        listener.callback.onLoaded(listener.provider, listSmart);
    }
}
