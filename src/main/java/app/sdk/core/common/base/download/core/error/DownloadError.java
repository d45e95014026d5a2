package app.sdk.core.common.base.download.core.error;

/**
 * Why a download failed, handed to DownloadListener2.onFailed.
 */
public class DownloadError extends Exception {
    /** The HTTP status of the answer, or -1 when there was none (I/O failure). */
    public int code = -1;

    public DownloadError(String message) {
        super(message);
    }

    public DownloadError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
