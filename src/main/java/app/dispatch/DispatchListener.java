package app.dispatch;

import android.content.Context;

/**
 * Receives the outcome of SdkManager.queryAsync, on the background thread that ran the query.
 * onResult gets the list (possibly empty); onComplete means no answer could be had (no response,
 * unreadable response); onError carries the server's non-zero code.
 */
public interface DispatchListener {
    void onResult(Context context, RecordList records);

    void onComplete();

    void onError(int code);
}
