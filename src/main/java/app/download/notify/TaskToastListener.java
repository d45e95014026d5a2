/*
 * Shows short toasts for download events: fixed text on update, a cancel message that names the
 * app when its label is known, the task's finish message, a success text when pending, and a
 * failure message chosen from network and storage state. Each toast is posted to TaskExecutor as a
 * ToastTask, which reads appContext from this listener.
 */
package app.download.notify;

import app.base.util.FileSizeChecker;
import app.util.TaskExecutor;
import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.base.download.core.request.DownloadRequest;
import app.loader.net.NetworkChecker;
import app.sdk.core.common.service.task.callback.EventCallback;
import app.sdk.ads.core.biz.res.DeviceInfo;
import app.sdk.core.common.service.model.task.TaskInfo;

import android.content.Context;

public class TaskToastListener implements DownloadListener2, EventCallback {
    public Context appContext;

    public TaskToastListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static Context getAppContext(TaskToastListener listener) {
        return listener.appContext;
    }

    @Override
    public void onStarted(DownloadRequest req) {
    }

    @Override
    public void onEvent(String statAction, DownloadRequest req) {
    }

    @Override
    public void onProgress(DownloadRequest req, long sofar, long total, int progress, long instantSpeed, long elapsedTime) {

    }

    @Override
    public void onUpdate(DownloadRequest req, long sofar, long total, int progress) {
        showToast("任务已暂停");
    }

    @Override
    public void onCancel(DownloadRequest req) {
        // With no TaskInfo tag, the title stays empty and the generic cancel text is shown;
        // otherwise the cancel format is filled with the app label.
        TaskInfo taskRequest = (TaskInfo)req.getTag(-1);
        String taskName = DeviceInfo.getCancelText();
        String title = "";
        if (taskRequest != null) {
            title = taskRequest.getApp().getLabel().getText();
        }
        if (!title.equals("")) {
            taskName = String.format(DeviceInfo.getCancelFormat(), title);
        }
        showToast(taskName);
    }

    @Override
    public void onFinish(DownloadRequest req) {
        String message = null;
        TaskInfo taskRequest = (TaskInfo)req.getTag(-1);
        if (taskRequest != null) {
            message = taskRequest.getFinishMessage();
        }
        // A null or whitespace-only finish message shows no toast.
        if (message == null || "".equals(message.trim())) {
            return;
        }
        showToast(message);
    }

    @Override
    public void onPending(DownloadRequest req) {
        showToast(DeviceInfo.getSuccessText());
    }

    @Override
    public void onFailed(DownloadRequest req, DownloadError e) {
        try {
            DeviceInfo.getErrorText();
            String message;
            // When disconnected, the network error text is used. When connected, the storage-full
            // text is used if there is no room for the total size (10 MiB when unknown), and the
            // download error text otherwise. The error code is then appended, so code 3 gives the
            // text followed by " code 3".
            if (NetworkChecker.isConnected(appContext)) {
                long size = req.getTotalSize();
                if (size <= 0) {
                    size = 10485760L;
                }
                if (FileSizeChecker.hasEnoughSpace(appContext, size)) {
                    message = DeviceInfo.getDownloadErrorText();
                } else {
                    message = DeviceInfo.getStorageFullText();
                }
            } else {
                message = DeviceInfo.getNetworkErrorText();
            }
            showToast(message + " code " + e.getCode());
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void onEventFailed(String statAction, DownloadRequest req) {
    }

    /**
     * Posts immediately to TaskExecutor, unlike the delayed scheduling in CacheDownloadTask;
     * posting errors are dropped.
     */
    public final void showToast(final String text) {
        try {
            TaskExecutor.getInstance().execute(new ToastTask(this, text));
        } catch (Throwable ignore) {
        }
    }
}
