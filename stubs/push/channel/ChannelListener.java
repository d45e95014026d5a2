/* Stand-in for the push SDK (vendor unknown, not served by any registry): what the app is told about
 * messages. */
package push.channel;

public interface ChannelListener {
    void onNewMessage(PushChannel channel, PushMessage message);

    void onDuplicateMessage(PushChannel channel, PushMessage message);

    void onMessageClicked(PushChannel channel, PushMessage message);

    void onUnparsedMessage(String raw);
}
