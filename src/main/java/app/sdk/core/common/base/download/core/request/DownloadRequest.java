package app.sdk.core.common.base.download.core.request;

import android.util.SparseArray;

/**
 * One download as the listeners see it. Whoever queues it attaches its own data under int keys;
 * the offer-wall SDK reads a TaskInfo under key -1 (StateTracker.resolveTaskId), the download
 * stats a TaskOptions under key -2 (StatReporter). DownloadManager fills in the file and the total
 * size (0 while unknown).
 */
public class DownloadRequest {
    public final SparseArray<Object> tags = new SparseArray<>();
    public String url;
    public String filePath;
    public long totalSize;

    public DownloadRequest() {
    }

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Where the file is saved; DownloadManager picks a file when none is set. */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }
}
