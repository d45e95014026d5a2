/*
 * Turns a finished request into callback calls: parsing happens on the calling thread, and
 * onSuccess and onError are posted to the main thread.
 */
package app.request;

import android.os.Handler;
import android.os.Looper;

import app.download.ResultCallback;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ResponseDispatcher {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void dispatchSuccess(final String tag, final ResponseWrapper response, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        final int code = response.getCode();

        // Only 200 counts as success. Any other status, including 201 or 204, goes to onError with
        // that code, and the body is not parsed.
        if (code == HttpURLConnection.HTTP_OK) {
            final Object res = callback.parse(response);
            // Cancellation is checked once, after parsing. Setting it later does not stop a
            // Runnable that has already been posted.
            if (!callback.isCancelled()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(tag, res, code);
                    }
                });
            }
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(tag, code);
                }
            });
        }
    }

    /**
     * A transport failure triggers onException right away on this thread, then onError with code
     * -1 on the main thread.
     */
    public static void dispatchFailure(final String tag, IOException e, final ResultCallback callback) {
        if (callback != null) {
            callback.onException(tag, e);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(tag, -1);
                }
            });
        }
    }


}
