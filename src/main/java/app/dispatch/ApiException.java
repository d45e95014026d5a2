/*
 * Checked exception whose message is built with String.format and which carries a numeric error
 * code for callers.
 */
package app.dispatch;

public class ApiException extends Exception {
    public int errorCode;

    public ApiException(int errorCode, String message, Object... format) {
        super(String.format(message, format));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
