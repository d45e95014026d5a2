/*
 * Background job that queries records through SdkManager and routes the outcome to a
 * DispatchListener. Records go to onResult, a FetchException to onComplete, and an ApiException to
 * onError with its code; anything else is only logged. Exceptions thrown by the callback itself
 * are also only logged.
 */
package app.dispatch;

import app.net.params.Logger2;
import app.sdk.core.feature.tasks.constants.SyncLogTags;

public class FetchTask implements Runnable {
    public final DispatchListener callback;
    public final int sourceId;
    public final SdkManager owner;
    public final int limit;
    public final int offset;

    public FetchTask(SdkManager owner, int sourceId, int offset, int limit, DispatchListener callback) {
        this.owner = owner;
        this.sourceId = sourceId;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // offset and limit arrive at queryRecords as its second and third arguments, which it
            // forwards to TaskSyncer as duration and templateType.
            RecordList records = this.owner.queryRecords(this.sourceId, this.offset, this.limit);
            this.callback.onResult(SdkManager.getAppContext(), records);
        } catch (FetchException fetchError) {
            try {
                this.callback.onComplete();
            } catch (Throwable e) {
                Logger2.logError(e);
            }
        } catch (ApiException apiError) {
            try {
                this.callback.onError(apiError.getErrorCode());
            } catch (Throwable e) {
                Logger2.logError(e);
            }
        } catch (Throwable e) {
            Logger2.logError(SyncLogTags.fetchErrorMessage(), e);
        }

    }
}
