/*
 * Turns download lifecycle callbacks into stat records. Each of the events progress, cancel,
 * finish, failure and failed-event maps to a numeric status that reportEvent packs into a small
 * JSON object. That object is wrapped in a callback-call string and stored through StatStore. A
 * request yields nothing unless it has a TaskInfo tag at -1 and a TaskOptions tag at -2 with a
 * callback.
 */
package app.download.notify;

import app.util.StringUtil;
import app.base.util.FileSizeChecker;
import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.base.download.core.request.DownloadRequest;
import app.loader.net.NetworkChecker;
import app.sdk.core.common.service.task.callback.EventCallback;
import app.download.stat.StatStore;
import app.sdk.core.common.service.model.task.TaskInfo;
import app.download.model.TaskOptions;

import android.content.Context;

import org.json.JSONObject;

public class StatReporter implements DownloadListener2,EventCallback{

    public Context appContext;
    public StatReporter(Context context){
        appContext = context.getApplicationContext();
    }

    @Override
    public void onEvent(String statAction,DownloadRequest req){
    }

    @Override
    public void onStarted(DownloadRequest req) {
    }

    @Override
    public void onProgress(DownloadRequest req, long sofar, long total, int progress, long instantSpeed, long elapsedTime) {
        // Speed is computed as 1000*instantSpeed/elapsedTime; for example, 500 and 250 give 2000.
        reportEvent(req, 2,progress,1000*instantSpeed/elapsedTime);
    }

    @Override
    public void onUpdate(DownloadRequest req, long sofar, long total, int progress) {
    }

    @Override
    public void onCancel(DownloadRequest req) {
        reportEvent(req,5,-1,-1);
    }

    @Override
    public void onFinish(DownloadRequest req) {
        try {
        reportEvent(req,1,-1,-1);
        } catch (Throwable t){
        }
    }

    @Override
    public void onPending(DownloadRequest req) {
    }

    @Override
    public void onFailed(DownloadRequest req, DownloadError e) {
        // Status 6 is reported only when the network is connected and storage lacks room for the
        // total size. An unknown size is taken as 10485760 bytes (10 MiB), and every other failure
        // reports 0.
        int errorCode = 0;
        try {
            if (NetworkChecker.isConnected(appContext)) {
                long size = req.getTotalSize();
                if (size <= 0) {
                    size = 10485760L;
                }
                if (!FileSizeChecker.hasEnoughSpace(appContext, size)) {
                    errorCode = 6;
                }
            }
        } catch (Throwable ignore) {
        }
        try {
            reportEvent(req, errorCode,-1,-1);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onEventFailed(String statAction, DownloadRequest req) {
        if (req != null) {
            reportEvent(req, 3,-1,-1);
        }
    }

    /**
     * Keys a and b always hold the package name and status. Keys c and d are added only for
     * non-negative values, which is why other events pass -1. With callback cb and id 7, the
     * stored text is the call prefix followed by cb(7,{...}), recorded under the options' target.
     */
    public final void reportEvent(DownloadRequest req, int stat, int progress,long instantSpeed){
        try {
            TaskInfo taskRequest = (TaskInfo)req.getTag(-1);
            TaskOptions adOptions = (TaskOptions)req.getTag(-2);
            if (taskRequest != null && adOptions != null && adOptions.getCallback() != null) {
                JSONObject jo = new JSONObject();
                jo.put("a",taskRequest.getApp().getPackageName());
                jo.put("b",stat);
                if(progress >= 0){
                    jo.put("c", progress);
                }
                if(instantSpeed >= 0){
                    jo.put("d", instantSpeed);
                }
                String logContent = StringUtil.getCallPrefix()+adOptions.getCallback()+"("+adOptions.getCallbackId()+","+jo.toString()+")";
                StatStore.getInstance().record(adOptions.getTarget(),logContent);
            }
        }catch (Throwable t){
        }
    }
}
