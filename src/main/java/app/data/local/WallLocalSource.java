/*
 * Loads cached wall app lists for a list of provider sources. Each found list is handed to the
 * callback in order, and the run finishes with complete, or stops with retry at the first source
 * whose list is not cached.
 */
package app.data.local;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.google.gson.reflect.TypeToken;

import app.core.CacheManager;
import app.repository.AppListSource;
import app.wall.WallManager;
import app.wall.WallProvider;
import util.common.EmptyUtils;

import java.util.List;

public class WallLocalSource implements AppListSource {

    public static WallLocalSource instance = null;

    public static WallLocalSource getInstance(@NonNull Context context) {
        if (null == instance) {
            instance = new WallLocalSource(context);
        }
        return instance;
    }

    public WallLocalSource(@NonNull Context context) {
    }

    @Override
    public void loadApps(List<String> appSources, AppListCallback callback) {
        // A null or empty source list returns with no callback at all.
        if (EmptyUtils.isListEmpty(appSources)) {
            return;
        }
        for (int i = 0; i < appSources.size(); i++) {
            WallProvider provider = WallManager.getProvider(appSources.get(i));
            List<AppEntity> list = (List<AppEntity>) CacheManager.getObjectOfType(provider.getAppSource(), new TypeToken<List<AppEntity>>(){}.getType(), "wallCache");
            // Example: for sources A, B and C with B not cached, onLoaded runs for A, then retry
            // is called, and neither C nor complete is reached.
            if (null == list) {
                callback.retry();
                return;
            }
            callback.onLoaded(provider, list);
        }
        callback.complete();
    }
}
