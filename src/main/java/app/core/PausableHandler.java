/*
 * Holds back Handler messages while paused: during a pause, dispatch keeps copies of the messages
 * the subclass selects and drops the rest, and resume re-sends the kept ones in arrival order.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.util.Vector;

public abstract class PausableHandler extends Handler {

    public boolean paused;

    public final Vector<Message> pendingMessages = new Vector<>();

    public final void pause() {
        this.paused = true;
    }

    public final void resume() {
        this.paused = false;
        while (pendingMessages.size() > 0) {
            Message message = pendingMessages.elementAt(0);
            pendingMessages.removeElementAt(0);
            sendMessage(message);
        }
    }

    @Override
    public final void dispatchMessage(Message message) {
        // while paused, a copy of each message to keep is queued until resume()
        if (paused) {
            if (shouldQueue(message)) {
                // The copy is needed because the Looper recycles the original Message once
                // dispatchMessage returns.
                Message msg = Message.obtain(message);
                pendingMessages.add(msg);
            }
        } else {
            super.dispatchMessage(message);
        }
    }

    public abstract boolean shouldQueue(Message msg);
}
