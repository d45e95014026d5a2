/*
 * Contract for asynchronous app-list loading: a source reports each provider's list through
 * onLoaded, then ends with complete() or asks the caller to retry().
 */
package app.repository;

import android.support.annotation.NonNull;

import app.wall.WallProvider;
import com.app.pocketmoney.bean.wall.AppEntity;

import java.util.List;

public interface AppListSource {

    void loadApps(@NonNull List<String> sourceNames, @NonNull AppListCallback callback);

    interface AppListCallback {

        void onLoaded(WallProvider provider, List<AppEntity> apps);

        void complete();

        void retry();
    }
}
