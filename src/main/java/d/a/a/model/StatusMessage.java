/*
 * Pairs a success flag with a message string, both set by the constructor.
 */
package d.a.a.model;

public class StatusMessage {
    public String message;
    public boolean success;

    public StatusMessage(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
