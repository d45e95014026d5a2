/*
 * Receives SdkManager results for the sign list and passes each outcome to the WallCallback by
 * posting a task through provider.postToMainThread. A null or empty record list reports null.
 * Otherwise, records whose computeSignalLevel equals toYoumiType(6), which is 4, are converted by
 * buildSignList and delivered. onComplete and onError are both reported as failures, each through
 * its own task.
 */
package app.wall.provider;

import app.dispatch.DeviceReport;
import app.dispatch.DispatchListener;
import app.dispatch.RecordList;
import app.net.params.Logger2;
import app.wall.WallCallback;

import android.content.Context;

import com.app.pocketmoney.bean.wall.SignListEntity;

import java.util.ArrayList;
import java.util.List;

public class SignListListener implements DispatchListener {

    public final YoumiWallProvider provider;
    public final WallCallback callback;

    public SignListListener(YoumiWallProvider provider, WallCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onResult(Context context, RecordList recordList) {

        if (recordList == null || recordList.isEmpty()) {
            Logger2.logInfo("__YOUMI", "getSignList onsuccess1");
            provider.postToMainThread(new SignEmptyTask(this));
        } else {
            Logger2.logInfo("__YOUMI", "getSignList onsuccess2");
            List<SignListEntity> listSmart = new ArrayList<>();
            for (int i = 0; i < recordList.size(); i++) {
                DeviceReport record = (DeviceReport) recordList.get(i);
                // If no record matches, an empty list is delivered, not the null that an empty
                // record list produces.
                if (record.computeSignalLevel() == YoumiWallProvider.toYoumiType(6)) {
                    listSmart.add(provider.buildSignList(record, context));
                }
            }
            provider.postToMainThread(new SignSuccessTask(this, listSmart));
        }

    }

    @Override
    public void onComplete() {
        provider.postToMainThread(new SignFailTask(this));
    }

    @Override
    public void onError(int i) {
        provider.postToMainThread(new SignFailCodeTask(this));
    }
}
