/*
 * Checked exception for fetch failures, holding either a plain message or one built by
 * String.format.
 */
package app.dispatch;

public class FetchException extends Exception {
    public FetchException(String message) {
        super(message);
    }

    public FetchException(String format, Object... message) {
        super(String.format(format, message));
    }
}
