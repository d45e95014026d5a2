/*
 * Process-wide entry point that keeps the application context in a static field and ties the other
 * pieces together. Record queries run through TaskSyncer, either directly or on a background
 * FetchTask. initialize wires StateTracker into DownloadManager so download events reach
 * registered TransferListeners. onEvent copies task events into KeyValueCache, where DeviceReport
 * later reads them. getInstance must run first, because only the constructor sets the static
 * context.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;

import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.download.notify.DownloadManager;
import app.sdk.core.common.service.task.callback.EventCallback;
import app.sdk.core.common.service.task.request.event.listener.TaskEventListener;
import app.sdk.core.common.service.task.request.event.listener.TaskEventLogger;
import app.sdk.core.common.service.task.report.ReportScheduler;
import app.support.AsyncRunner;
import app.net.params.Logger2;
import app.sdk.core.feature.support.alarm.AlarmHelper;
import app.sdk.core.feature.tasks.constants.SyncLogTags;

public class SdkManager implements TaskEventListener {
    public static Context appContext;
    public static SdkManager instance;

    public SdkManager(Context context) {
        // The application context is kept instead of the one passed in, so holding it statically
        // does not retain an Activity.
        appContext = context.getApplicationContext();
        TaskEventLogger.getInstance().register(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Only the first non-null context builds the instance; later contexts are ignored.
     */
    public static synchronized SdkManager getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        } else {
            if (instance == null) {
                instance = new SdkManager(context);
            }

            return instance;
        }
    }

    public RecordList queryRecords(int sourceId, int duration, int templateType) throws ApiException, FetchException {
        // Each call builds a new TaskSyncer; ApiException and FetchException from it propagate to
        // the caller.
        return (new TaskSyncer(appContext, duration, templateType, sourceId)).fetchTasks(0);
    }

    @Deprecated
    public Range fetchConfig() {
        return (new ConfigFetcher(appContext)).fetchConfig();
    }

    public void queryAsync(int sourceId, int templateType, int sourceType, DispatchListener callback) {
        // Without a callback nothing is queued, and the request is only logged.
        if (callback == null) {
            Logger2.logMessage(SyncLogTags.missingCallbackMessage());
        } else {
            AsyncRunner.runInBackground(new FetchTask(this, sourceId, templateType, sourceType, callback));
        }
    }


    public void registerListener(TransferListener listener) {
        try {
            ListenerRegistry.getInstance().addListener(listener);
        } catch (Throwable e) {
        }

    }

    public void showDialog(Activity activity, AdInfo adInfo, Callback resultCallback) {
        AdDispatcher.getInstance(appContext).show(activity, adInfo, resultCallback);
    }

    public void showRecord(Activity activity, DeviceReport record) {
        this.showDialog(activity, new AdInfo(record), null);
    }

    @Override
    public void onEvent(String sourceId, int eventType, int data) {
        try {
            // The sourceId is first mapped through the string table, and the stored string becomes
            // the key for the other maps. An unmapped id yields null, whose hashCode throws inside
            // the setter, and the catch drops the event.
            String keyValue = KeyValueCache.getInstance().getStringValue(sourceId);
            switch (eventType) {
                case 3:
                    KeyValueCache.getInstance().setIntValueByKey(keyValue, data);
                    break;
                case 4:
                    // The type is stored inverted: data 1 stores 0, and any other data stores 1.
                    KeyValueCache.getInstance().setTypeValueByKey(keyValue, data == 1 ? 0 : 1);
                    break;
                case 13:
                    KeyValueCache.getInstance().setFlagValueByKey(keyValue, data);
            }
        } catch (Exception e) {
        }

    }

    public void initialize() {
        try {
            AlarmHelper.init(appContext);
            DownloadManager.getInstance(appContext).addListener((DownloadListener2) StateTracker.getInstance());
            DownloadManager.getInstance(appContext).addEventCallback((EventCallback) StateTracker.getInstance());
            TaskEventLogger.getInstance().register(this);
        } catch (Throwable e) {
        }

        try {
            ReportScheduler.start(appContext);
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

}
