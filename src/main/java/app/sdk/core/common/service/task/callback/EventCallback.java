package app.sdk.core.common.service.task.callback;

import app.sdk.core.common.base.download.core.request.DownloadRequest;

/**
 * Named events of a download (stat actions) beside its stages.
 */
public interface EventCallback {
    void onEvent(String reason, DownloadRequest request);

    void onEventFailed(String reason, DownloadRequest request);
}
