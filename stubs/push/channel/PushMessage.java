/* Stand-in for the push SDK (vendor unknown, not served by any registry): one pushed message, an
 * operation name and its data (JSON text). */
package push.channel;

public class PushMessage {
    private final String operation;
    private final String data;

    public PushMessage(String operation, String data) {
        this.operation = operation;
        this.data = data;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
    }
}
