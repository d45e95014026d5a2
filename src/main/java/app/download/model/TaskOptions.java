package app.download.model;

/**
 * Where a download's stats go (DownloadRequest tag -2): the target that collects them (StatStore)
 * and the callback, called as callback(callbackId, {...}).
 */
public class TaskOptions {
    public String target;
    public String callback;
    public int callbackId;

    public TaskOptions(String target, String callback, int callbackId) {
        this.target = target;
        this.callback = callback;
        this.callbackId = callbackId;
    }

    public String getTarget() {
        return target;
    }

    public String getCallback() {
        return callback;
    }

    public int getCallbackId() {
        return callbackId;
    }
}
