/* Stand-in for the push SDK (vendor unknown, not served by any registry): an in-process facade. There is
 * no push server; init keeps the app's listener and deliverMessage/deliverClick hand it a message (tests
 * feed messages through them). A message delivered twice (same object) is reported as a duplicate. */
package push.core;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import push.channel.ChannelListener;
import push.channel.PushChannel;
import push.channel.PushMessage;

public class PushManager {
    public static final PushChannel LOCAL = new PushChannel("local");

    private static ChannelListener listener;
    private static final Set<PushMessage> DELIVERED =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<PushMessage, Boolean>()));

    public static void init(Context context, ChannelListener channelListener) {
        listener = channelListener;
    }

    public static void setDebugMode(Context context, boolean debug) {
    }

    public static void setResourcePackageName(Context context, String packageName) {
    }

    public static void registerPush(Context context) {
    }

    public static void notifyFirstActivityCreate(Activity activity) {
    }

    public static ChannelListener getListener() {
        return listener;
    }

    /** Hands a received message to the registered listener; false when none is registered. */
    public static boolean deliverMessage(PushMessage message) {
        ChannelListener l = listener;
        if (l == null) {
            return false;
        }
        if (DELIVERED.add(message)) {
            l.onNewMessage(LOCAL, message);
        } else {
            l.onDuplicateMessage(LOCAL, message);
        }
        return true;
    }

    /** Reports a tap on a message's notification (message may be null); false when no listener. */
    public static boolean deliverClick(PushMessage message) {
        ChannelListener l = listener;
        if (l == null) {
            return false;
        }
        l.onMessageClicked(LOCAL, message);
        return true;
    }
}
