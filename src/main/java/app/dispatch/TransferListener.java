/*
 * Callbacks for a transfer's lifecycle, each keyed by the integer task id that StateTracker
 * resolves from requests.
 */
package app.dispatch;

public interface TransferListener {
    void onStarted(int id);

    void onFinished(int id);

    void onCancelled(int id);

    void onError(int id);

    void onProgress(int id, long current, long total, int percent, long rate);
}
