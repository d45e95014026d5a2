/*
 * Receives the final result of a third-party login: success, or an error code with a message.
 */
package d.a.a.m.login;

public interface LoginCallback {

    void onSuccess();

    void onError(int code, String message);
}
