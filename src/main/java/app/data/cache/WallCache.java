/*
 * Gathers app lists from several vendors and reports them, one vendor at a time, to an
 * AppListCallback. Each vendor may run two requests: the provider's own wall list, and a
 * source-data list from UserApi whose timestamp is stored per channel. The source-data request is
 * skipped for channel 27 and while one is already in flight. Each finished request calls
 * mixVendor, which gets the vendor's list from AppListHolder, caches it as JSON, calls onLoaded
 * and updates the shared status maps. When every vendor has non-zero statuses, the round ends:
 * mixing is cleared, complete() runs, and retry() also runs if every wall status is an error.
 */
package app.data.cache;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.wall.AppEntity;
import com.google.gson.Gson;

import app.cache.sourcedata.AppListHolder;
import app.cache.sourcedata.AppSourceDataStore;
import app.core.CacheManager;
import app.core.UserApi;
import d.a.a.net.callback.BaseCallback;
import app.net.params.JsonUtils;
import app.net.params.Logger2;
import app.net.params.TimeUtil;
import app.repository.AppListSource;
import app.wall.WallCallback;
import app.wall.WallManager;
import app.wall.WallProvider;
import util.common.EmptyUtils;
import util.common.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WallCache implements AppListSource {
    public final String TAG = "__PM." + WallCache.class.getSimpleName();
    public static WallCache instance;
    /**
     * Per-vendor flag that fetchVendors sets to true and mixVendor's list callback resets to
     * false. A vendor whose flag is true gets no new source-data request. Channel 27 vendors are
     * flagged too, even though no source-data request is sent for them.
     */
    public Map<String, Boolean> loadingFlags = new ConcurrentHashMap<String, Boolean>(3);
    /**
     * True from the start of a round until allSet() holds. While it is true, loadApps returns at
     * once.
     */
    public boolean mixing = false;
    /**
     * A successful report stores 1. The mixStatus map below is 0 until the vendor's list has been
     * passed to onLoaded, and 1 after that.
     */
    public Map<String, Integer> wallStatus = new ConcurrentHashMap<>(3);// wallStatus = 0, isRequesting
    // wallStatus = 2, error
    public Map<String, Integer> mixStatus = new ConcurrentHashMap<>(3);

    public static WallCache getInstance() {
        if (instance == null) {
            instance = new WallCache();
        }
        return instance;
    }

    @Override
    public void loadApps(List<String> vendors, AppListCallback callback) {
        // A call made during a running round is dropped, and its callback is never invoked.
        if (mixing) {
            return;
        }
        // The maps are cleared before the empty check. An empty vendor list therefore wipes the
        // previous round's statuses and returns without starting a round.
        wallStatus.clear();
        mixStatus.clear();
        if (EmptyUtils.isListEmpty(vendors)) {
            return;
        }
        mixing = true;
        fetchVendors(vendors, callback);
        fetchWallLists(vendors, callback);
    }

    public final void fetchWallLists(List<String> vendors, final AppListCallback callback) {
        for (int i = 0; i < vendors.size(); i++) {
            // Seeding 0 in both maps makes allSet() wait for this vendor. mixVendor later writes
            // under provider.getAppSource(), so the vendor string must equal that value for the
            // pending entry to be replaced.
            wallStatus.put(vendors.get(i), 0);
            mixStatus.put(vendors.get(i), 0);
            WallProvider provider = WallManager.getProvider(vendors.get(i));
            provider.loadWallList(MyApplication.getAppContext(), new WallCallback<AppEntity>() {

                @Override
                public void onLoaded(WallProvider provider, List<AppEntity> data) {
                    Logger2.logDebug("GetWallList " + provider.getAppSource() + " success " + EmptyUtils.sizeOf(data));
                    // The wall list is stored in AppListHolder before mixVendor reads the vendor's
                    // list, and a failure stores null for that provider.
                    AppListHolder.getInstance().setAppListByType(provider, data);
                    mixVendor(provider, callback, 1);
                }

                @Override
                public void onLoadFailed(WallProvider provider) {
                    Logger2.logDebug("GetWallList " + provider.getAppSource() + " failure ");
                    AppListHolder.getInstance().setAppListByType(provider, (List) null);
                    mixVendor(provider, callback, 2);
                }
            });
        }
    }

    public final void fetchVendors(List<String> vendors, final AppListCallback callback) {
        for (String vendor : vendors) {
            WallProvider provider = WallManager.getProvider(vendor);
            final int channel = provider.getChannelId();
            if (loadingFlags.get(vendor) == null || !loadingFlags.get(vendor)) {
                loadingFlags.put(vendor, true);
                if (channel != 27) {
                    // Stored timestamps are a JSON object keyed by the channel id as a string, for
                    // example "8" for channel 8. A timestamp older than one day is dropped, so the
                    // request is sent without one and hasTimestamp becomes false.
                    Map<String,String> timestamps = JsonUtils.fromJson(AppSourceDataStore.readTimestamp(), Map.class);
                    String timestamp = null;
                    if (timestamps != null) {
                        timestamp = (String) timestamps.get(String.valueOf(channel));
                    }
                    if (timestamp != null && TimeUtil.isOlderThanOneDay(Long.parseLong(timestamp))) {
                        timestamp = null;
                    }

                    fetchSourceData(provider, timestamp, callback);
                }
            }
        }
    }

    public final void fetchSourceData(final WallProvider provider,
                                 final String timestamp, final AppListCallback callback) {
        Logger2.logInfo(TAG, "getSourceDataAppList : channel = " + provider.getAppSource() + " timestamp = " + timestamp);
        final int channelId = provider.getChannelId();
        final boolean hasTimestamp = timestamp != null;
        UserApi.getSourceDataAppList(MyApplication.getAppContext(),
                channelId, timestamp, new BaseCallback<Map>(Map.class) {
                    @Override
                    public void onSuccess(String url, Map response, int code) {
                        Logger2.logInfo(TAG, "getSourceDataAppList onResponse : channelId " + channelId +
                                " response = " + response);
                        if (response != null) {
                            mixAndSave(response, provider, hasTimestamp, callback);
                        } else {
                            // With no usable response, channels 8 and 1 reload their earlier
                            // stored source data into AppListHolder. The vendor is then reported
                            // as an error (2); onFailure below takes the same path.
                            switch (channelId) {
                                case 8:
                                    AppListHolder.getInstance().loadYakSourceData();
                                    break;
                                case 1:
                                    AppListHolder.getInstance().loadDogSourceData();
                                    break;
                                default:
                                    break;
                            }
                            mixVendor(provider, callback, 2);
                        }
                    }

                    @Override
                    public void onFailure(String url, int statusCode) {
                        Logger2.logInfo(TAG, "getSourceDataAppList onFailure : statusCode = " + statusCode);
                        switch (channelId) {
                            case 8:
                                AppListHolder.getInstance().loadYakSourceData();
                                break;
                            case 1:
                                AppListHolder.getInstance().loadDogSourceData();
                                break;
                            default:
                                break;
                        }
                        mixVendor(provider, callback, 2);
                    }
                });
    }

    /**
     * Returns true for an empty map. Because mixVendor never overwrites a 2, one failed report out
     * of a vendor's two marks that vendor as failed.
     */
    public final boolean allFailed() {
        for (int staut : wallStatus.values()) {
            if (staut != 2) {
                return false;
            }
        }
        return true;
    }

    /**
     * A vendor counts as done only when both its wall status and its mix status are non-zero. With
     * both maps empty, this returns true.
     */
    public final boolean allSet() {
        for (int statu : wallStatus.values()) {
            if (statu == 0) {
                return false;
            }
        }
        for (int status : mixStatus.values()) {
            if (status == 0) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public final void mixAndSave(final Map response, final WallProvider provider,
                            final Boolean hasTimestamp, final AppListCallback callback) {
        // doInBackground does the disk writes off the main thread. onPostExecute runs on the main
        // thread and reports the vendor as loaded (1).
        AsyncTask<Object, Nullable, Integer> task = new AsyncTask<Object, Nullable, Integer>() {
            @Override
            public void onPostExecute(Integer channelId) {
                mixVendor(provider, callback, 1);
            }

            @Override
            public Integer doInBackground(Object... params) {
                // Params are read by position, so they must keep the order passed to execute
                // below: appList, timestamp string, channel id, hasTimestamp.
                Object appList = params[0];
                String timestamp = (String) params[1];
                Integer channelId = (Integer) params[2];
                Boolean hasTimestamp = (Boolean) params[3];
                Map<String, String> timestampMap = new HashMap<String, String>();
                timestampMap.put(channelId.toString(), timestamp);
                AppSourceDataStore.saveTimestamps(timestampMap);

                // A missing or non-Map appList skips the write, but the stored data is still
                // reloaded and the vendor is still reported as loaded.
                if (appList instanceof Map) {
                    Map map = (Map) appList;
                    switch (channelId) {
                        case 8:
                            AppSourceDataStore.outputYakSourceDataAppList(map, hasTimestamp);
                            break;
                        case 1:
                            AppSourceDataStore.outputDogSourceDataAppList(map, hasTimestamp);
                            break;
                        default:
                            break;
                    }
                }
                if (channelId == 1) {
                    AppListHolder.getInstance().loadDogSourceData();
                }
                if (channelId == 8) {
                    AppListHolder.getInstance().loadYakSourceData();
                }
                return channelId;
            }
        };
        if (response != null) {
            // A response without a "timestamp" entry gives the string "null" below, which
            // Double.parseDouble rejects with NumberFormatException.
            Object appList = response.get("appList");
            // Gson reads JSON numbers in a raw Map as Double and strings as String, so the value is
            // parsed and turned back into a string here. fetchVendors later reads it with
            // Long.parseLong.
            String timestamp = NumberUtils.formatWithoutGrouping(Double.parseDouble(String.valueOf(response.get("timestamp"))));
            task.execute(appList, timestamp, provider.getChannelId(), hasTimestamp);
        } else {
            mixVendor(provider, callback, 2);
        }
    }

    public final void mixVendor(final WallProvider provider, final AppListCallback
            callback, int status) {
        // A stored 2 is never replaced. If the wall list fails (2) and source data then succeeds
        // (1), the status stays 2. In the reverse order, the 1 is overwritten by 2.
        if (!Integer.valueOf(2).equals(wallStatus.get(provider.getAppSource()))) {
            wallStatus.put(provider.getAppSource(), status);
        }
        AppListHolder.getInstance().showAppListByType(provider, new AppListHolder.AppListCallback() {
            @Override
            public void setAppListByType(WallProvider provider, final List<AppEntity> data) {
                Logger2.logInfo(TAG, "onMixFinished : vendor = " + provider.getAppSource() +
                        " app list = " + data);
                // Clearing the flag lets the next round request this vendor's source data again.
                loadingFlags.put(provider.getAppSource(), false);
                Gson gson = new Gson();
                String list = gson.toJson(data);
                Logger2.logInfo("HomeCache", provider.getAppSource() + "+setCache:" + list);
                CacheManager.putString(provider.getAppSource(), list, "wallCache");
                callback.onLoaded(provider, data);
                mixStatus.put(provider.getAppSource(), 1);
                // mixStatus is set after onLoaded, so allSet() is checked only once this vendor's
                // list has been delivered. retry() follows complete() only when every wall status
                // is 2.
                if (allSet()) {
                    mixing = false;
                    callback.complete();
                    if (allFailed()) {
                        callback.retry();
                    }

                }
            }
        });

    }
}
