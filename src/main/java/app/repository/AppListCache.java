/*
 * Keeps app lists in memory per app source, in front of two AppListSource implementations: a
 * backup source tried first on a cold start, and a fresh source used when the cache is marked
 * stale or the backup asks for a retry. loadApps answers from the map when it holds anything and
 * stale is false. Otherwise each list coming back through either source's callback is written into
 * the map by putApps before it is forwarded to the caller. A complete() from either source clears
 * the stale flag, and markStale() sends the next loadApps to the fresh source.
 */
package app.repository;

import android.support.annotation.NonNull;

import app.wall.WallManager;
import app.wall.WallProvider;
import com.app.pocketmoney.bean.wall.AppEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppListCache implements AppListSource {

    /**
     * Created lazily by getInstance; clearInstance resets it so the next getInstance builds a new
     * cache from the arguments given then.
     */
    public static AppListCache instance;

    public final AppListSource freshSource;
    public final AppListSource backupSource;

    /**
     * Keyed by WallProvider.getAppSource(); loadApps turns each key back into a provider with
     * WallManager.getProvider.
     */
    public Map<String, List<AppEntity>> cache = new HashMap<>();

    public boolean stale = false;

    public AppListCache(@NonNull AppListSource freshSource,
                        @NonNull AppListSource backupSource) {

        this.freshSource = freshSource;
        this.backupSource = backupSource;
    }

    public static AppListCache getInstance(@NonNull AppListSource freshSource,
                                              @NonNull AppListSource backupSource) {

        // Once an instance exists, later calls return it and their arguments are not used.
        if (instance == null) {
            instance = new AppListCache(freshSource, backupSource);
        }
        return instance;
    }


    @Override
    public void loadApps(List<String> sourceNames, AppListCallback callback) {
        // An empty map counts as a miss even when not stale, so a cache whose entries were all
        // removed by null lists goes back to the backup source.
        if (cache.size() > 0 && ! stale){
            // from cache
            Set<String> sources = cache.keySet();
            for (String source : sources) {

                callback.onLoaded(WallManager.getProvider(source), cache.get(source));
            }
            callback.complete();
            return;
        }

        // load from source
        if (stale){
            fetchFresh(sourceNames, callback);
        }else {
            backupSource.loadApps(sourceNames, new AppListCallback() {
                @Override
                public void onLoaded(WallProvider provider, List<AppEntity> apps) {
                    cacheApps(AppListCache.this, provider, apps);
                    callback.onLoaded(provider, apps);
                }

                @Override
                public void complete() {
                    stale = false;
                    callback.complete();
                }

                @Override
                public void retry() {
                    // A retry request from the backup is answered by the fresh source, whose own
                    // retry is passed straight to the caller.
                    refetchApps(AppListCache.this, sourceNames, callback);
                }
            });
        }
    }

    public static void refetchApps(AppListCache appListCache, List<String> sourceNames, AppListCallback callback) {
        appListCache.fetchFresh(sourceNames, callback);
    }

    public final void fetchFresh(@NonNull List<String> names, @NonNull AppListCallback callback) {
        freshSource.loadApps(names, new AppListCallback() {
            @Override
            public void onLoaded(WallProvider provider, List<AppEntity> apps) {
                cacheApps(AppListCache.this, provider, apps);
                callback.onLoaded(provider, apps);
            }

            @Override
            public void complete() {
                stale = false;
                callback.complete();
            }

            @Override
            public void retry() {
                callback.retry();
            }
        });
    }

    public static void cacheApps(AppListCache appListCache, WallProvider provider, List<AppEntity> apps) {
        appListCache.putApps(provider, apps);
    }

    public final void putApps(WallProvider provider, List<AppEntity> apps) {
        // A null list drops the provider's entry rather than storing null, so that key no longer
        // shows up in the replay loop of loadApps.
        if (apps == null) {
            cache.remove(provider.getAppSource());
        } else {

            cache.put(provider.getAppSource(), apps);
        }
    }

    public void markStale() {
        stale = true;
    }

    public static void clearInstance() {
        instance = null;
    }
}
