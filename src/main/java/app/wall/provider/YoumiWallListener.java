/*
 * Converts SdkManager app wall results into AppEntity objects and posts the outcome to the
 * WallCallback through provider.postToMainThread. Unlike SignListListener, it converts every
 * record with no type filter. A null or empty record list reports null, and onComplete and onError
 * both report failure.
 */
package app.wall.provider;

import app.dispatch.DeviceReport;
import app.dispatch.DispatchListener;
import app.dispatch.RecordList;
import app.net.params.Logger2;
import app.wall.WallCallback;

import android.content.Context;

import com.app.pocketmoney.bean.wall.AppEntity;

import java.util.ArrayList;
import java.util.List;

public class YoumiWallListener implements DispatchListener {

    public final YoumiWallProvider provider;
    public final WallCallback callback;

    public YoumiWallListener(YoumiWallProvider provider, WallCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onResult(Context context, RecordList recordList) {

        List<AppEntity> listSmart = new ArrayList();
        if (recordList == null || recordList.isEmpty()) {
            Logger2.logInfo("__YOUMI", "getWallList success2");
            provider.postToMainThread(new WallEmptyTask(this));
        } else {
            for (int i = 0; i < recordList.size(); i++) {
                DeviceReport record = (DeviceReport) recordList.get(i);
                // Prices each record with the provider's app points, download coefficient and sign
                // coefficient, read through the static accessors once per record.
                listSmart.add(provider.buildAppEntity(context, record, YoumiWallProvider.appPointsOf(provider), YoumiWallProvider.downloadCoefficientOf(provider), YoumiWallProvider.signCoefficientOf(provider)));
            }

            Logger2.logInfo("__YOUMI", "getWallList success1");
            provider.postToMainThread(new WallSuccessTask(this, listSmart));
        }
    }

    @Override
    public void onComplete() {
        Logger2.logInfo("__YOUMI", "getWallList onfailed1");
        provider.postToMainThread(new WallFailTask(this));
    }

    @Override
    public void onError(int i) {
        Logger2.logInfo("__YOUMI", "getWallList onfailed2");
        // The error code i is neither logged nor forwarded.
        provider.postToMainThread(new WallFailCodeTask(this));
    }
}
