package app.ads.download.task;

public interface DownloadStatusApi {

    public interface StatusChangeListener {
        void onStatusChanged(String filePath, String dir, String fileName, int status, int progress);
    }

    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_CONNECTED = 3;
    public static final int STATUS_NOT_STARTED = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_FINISHED = 5;
}
