/* Stand-in for the push SDK (vendor unknown, not served by any registry): the channel a message came
 * through. Here there is only the in-process one, PushManager.LOCAL. */
package push.channel;

public class PushChannel {
    private final String name;

    public PushChannel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
