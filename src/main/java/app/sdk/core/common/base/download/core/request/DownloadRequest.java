package app.sdk.core.common.base.download.core.request;

import android.util.SparseArray;

/**
 * One download as the listeners see it. Whoever queues it attaches its own data under int keys;
 * the offer-wall SDK reads a TaskInfo under key -1 (StateTracker.resolveTaskId).
 */
public class DownloadRequest {
    public final SparseArray<Object> tags = new SparseArray<>();

    public Object getTag(int key) {
        return tags.get(key);
    }

    public void setTag(int key, Object tag) {
        tags.put(key, tag);
    }
}
