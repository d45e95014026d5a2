package app.sdk.core.common.base.download.core.error;

/**
 * Why a download failed, handed to DownloadListener2.onFailed.
 */
public class DownloadError extends Exception {
    public DownloadError(String message) {
        super(message);
    }
}
