package app.sdk.core.common.base.download.core.listener;

import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.request.DownloadRequest;

/**
 * The stages of one download, as DownloadManager reports them to its listeners.
 */
public interface DownloadListener2 {
    void onPending(DownloadRequest request);

    void onStarted(DownloadRequest request);

    /**
     * The download is paused at current of total bytes.
     */
    void onUpdate(DownloadRequest request, long current, long total, int percent);

    /**
     * current of total bytes (percent); downloaded = bytes received since the previous report,
     * speed = milliseconds since it (never 0), so downloaded * 1000 / speed is bytes per second.
     */
    void onProgress(DownloadRequest request, long current, long total, int percent, long downloaded, long speed);

    void onCancel(DownloadRequest request);

    void onFinish(DownloadRequest request);

    void onFailed(DownloadRequest request, DownloadError error);
}
