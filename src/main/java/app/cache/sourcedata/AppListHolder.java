/*
 * Holds the wall app lists and their source-data maps for three providers and hands lists to an
 * AppListCallback. Lists arrive through setAppListByType, and source maps come from
 * loadDogSourceData and loadYakSourceData, which parse the JSON files AppSourceDataStore writes.
 * showAppListByType routes each request to a per-provider show method. For the dog and yak
 * providers, a show call only proceeds every second time; it filters the list against the source
 * map on an AsyncTask, reports counts, clears both fields and delivers at most six entries. The
 * other provider's list is delivered as it is held and is never cleared.
 */
package app.cache.sourcedata;

import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.google.gson.Gson;

import app.core.AppData;
import app.core.UserApi;
import app.dispatch.DeviceReport;
import app.infoflow.stat.InstallStat;
import app.net.params.Analytics;
import app.wall.WallManager;
import app.wall.WallProvider;
import util.common.EmptyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AppListHolder {

    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    public static AppListHolder holder = null;
    public List<AppEntity> dogAppList;
    public List<AppEntity> yakAppList;
    public List<AppEntity> otherAppList;
    /**
     * Counters for the every-second-call gate; the show methods only move them between 0 and 1.
     */
    public int dogShowCount = 0;
    public int yakShowCount = 0;
    /**
     * Parsed by Gson into a raw Map. Keys are package names for dog and app addresses for yak, and
     * each value is a nested map whose JSON numbers come back as Double.
     */
    public Map dogSourceData;
    public Map yakSourceData;

    public static synchronized AppListHolder getInstance() {
        if (holder == null) {
            holder = new AppListHolder();
        }
        return holder;
    }

    public final void setDogAppList(List<AppEntity> dogAppList) {
        this.dogAppList = dogAppList;
    }

    public final void setYakAppList(List<AppEntity> yakAppList) {
        this.yakAppList = yakAppList;
    }

    public final void setOtherAppList(List<AppEntity> otherAppList) {
        this.otherAppList = otherAppList;
    }

    /**
     * After clearing, the next gated show call takes the empty branch until both the list and the
     * source map are set again.
     */
    public final void clearDogData() {
        dogSourceData = null;
        dogAppList = null;
    }

    public final void clearYakData() {
        yakSourceData = null;
        yakAppList = null;
    }

    /**
     * The list passed to it is null when a dog or yak show finds no data, and it is null for the
     * other provider if no list was set.
     */
    public interface AppListCallback {
        void setAppListByType(WallProvider provider, List<AppEntity> list);
    }

    public final void showDogAppList(final AppListCallback callback) {
        // Only every second call goes on
        if (dogShowCount != 1) {
            dogShowCount++;
            return;
        }
        dogShowCount = 0;

        // Filtering needs both the source map and the list. If either is missing or empty, the
        // callback gets null and the wall count is recorded as 0.
        if (dogSourceData == null || dogSourceData.isEmpty() || dogAppList == null || dogAppList.isEmpty()) {

            callback.setAppListByType(WallManager.getDianjoyProvider(), null);

            InstallStat.setInstallDays(MyApplication.getAppContext(), AppData.getInstance().getRegistrationDays(), 0);

            // With a list but no source map, every entry counts as unmatched, and a copy of the
            // whole list is uploaded under type code 8.
            if (dogAppList != null && !dogAppList.isEmpty()) {
                ArrayList<AppEntity> list = new ArrayList<>(10);
                for (AppEntity entity : dogAppList) {
                    list.add(entity);
                }
                UserApi.uploadAppInfo(8, list);
            }

            return;
        }

        // The fields are passed as execute arguments, so the background work keeps these
        // references even though onPostExecute clears the fields.
        new AsyncTask<Object, Nullable, ArrayList>() {
            @Override
            public ArrayList doInBackground(Object... objects) {

                Map<String, Map<String, Object>> sourceData = (Map<String, Map<String, Object>>) objects[0];
                List<AppEntity> allApps = (List<AppEntity>) objects[1];

                ArrayList<AppEntity> wallList = new ArrayList<>(10);
                ArrayList<AppEntity> otherList = new ArrayList<>(10);

                for (AppEntity entity : allApps) {
                    // Caps the wall list at six; once the cap is reached, the remaining entries
                    // are not examined and go into neither list.
                    if (wallList.size() == 6) {
                        break;
                    }
                    // A matched entry whose priority is not 1 is added to neither list.
                    Map<String, Object> temp = sourceData.get(entity.getAppPackageName());
                    if (temp == null) {
                        otherList.add(entity);
                        continue;
                    }
                    // Gson gives a JSON number as a Double, e.g. 1.0
                    if (String.valueOf(temp.get("priority")).matches("1(\\.0)?")) {
                        String userCount = (String) temp.get("userCount");
                        // The view text is the source's userCount with the literal "u4e07"
                        // replaced by the suffix character. When userCount is absent, it is a
                        // random 100 to 149 plus that suffix; for example, nextInt returning 7
                        // gives "107" plus the suffix.
                        entity.setUserViews(userCount == null ? new Random().nextInt(50) + 100 + "万" : userCount.replace("u4e07", "万"));
                        wallList.add(entity);
                    }
                }
                // AsyncTask returns a single value, so both results are packed into it: walls at
                // index 0 and unmatched entries at index 1, which is where onPostExecute reads
                // them back.
                ArrayList<ArrayList> temp = new ArrayList<>(2);
                temp.add(wallList);
                temp.add(otherList);
                return temp;
            }

            @Override
            public void onPostExecute(ArrayList list) {
                super.onPostExecute(list);
                final ArrayList<AppEntity> walls = (ArrayList<AppEntity>) list.get(0);
                final ArrayList<AppEntity> others = (ArrayList<AppEntity>) list.get(1);

                // Records the number of entries actually delivered, between 0 and 6 after the cap.
                InstallStat.setInstallDays(MyApplication.getAppContext(), AppData.getInstance().getRegistrationDays(), walls.size());

                if (others.size() > 0) {
                    UserApi.uploadAppInfo(8, others);
                }

                // Add branch event
                Analytics.trackEventWithBranch(MyApplication.getAppContext(), "DogShownCount", String.valueOf(walls.size()));

                // Clear Cache
                AppListHolder.resetDogLists(AppListHolder.this);
                // Deliver the list
                callback.setAppListByType(WallManager.getDianjoyProvider(), walls);
            }
        }.execute(dogSourceData, dogAppList);
    }

    /**
     * Same gate, filter, clearing and delivery as showDogAppList, with these differences: no
     * install-day stat is recorded, a missing list is sent as an analytics event, matching uses
     * each entry's app address, view text is always random, and uploads use type code 1.
     */
    public final void showYakAppList(final AppListCallback callback) {
        // Only every second call goes on
        if (yakShowCount != 1) {
            yakShowCount++;
            return;
        }
        yakShowCount = 0;

        if (yakSourceData == null || yakSourceData.isEmpty() || yakAppList == null || yakAppList.isEmpty()) {

            callback.setAppListByType(WallManager.getYoumiProvider(), null);

            // With a list but no source map, the whole list is uploaded as unmatched; with no list
            // at all, only the analytics event is sent.
            if (yakAppList != null && !yakAppList.isEmpty()) {
                ArrayList<AppEntity> list = new ArrayList<>(10);
                for (AppEntity entity : yakAppList) {
                    list.add(entity);
                }
                UserApi.uploadAppInfo(1, list);
            } else {
                Analytics.trackEventWithBranch(MyApplication.getAppContext(), "YakShownCount", "NullVendorAppList");
            }

            return;
        }

        new AsyncTask<Object, Nullable, ArrayList>() {
            @Override
            public ArrayList doInBackground(Object... objects) {

                Map<String, Map<String, Object>> sourceData = (Map<String, Map<String, Object>>) objects[0];
                List<AppEntityDownload> downloads = (List<AppEntityDownload>) objects[1];

                ArrayList<AppEntity> wallList = new ArrayList<>(10);
                ArrayList<AppEntity> otherList = new ArrayList<>(10);

                // Only entries whose computeSignalLevel() is 1 are considered. The source data is
                // keyed by getAddress(), and the same six-entry cap applies.
                for (AppEntityDownload entity : downloads) {
                    if (wallList.size() == 6) {
                        break;
                    }
                    DeviceReport app = (DeviceReport) entity.getApp();
                    if (app.computeSignalLevel() != 1) {
                        continue;
                    }
                    Map<String, Object> source = sourceData.get(app.getAddress());
                    if (source != null) {
                        if (String.valueOf(source.get("priority")).matches("1(\\.0)?")) {
                            // No user count is read from the source here; views are always 100 to
                            // 149 plus the suffix character.
                            entity.setUserViews(new Random().nextInt(50) + 100 + "万");
                            wallList.add(entity);
                        }
                    } else {
                        otherList.add(entity);
                    }
                }
                ArrayList<ArrayList> temp = new ArrayList<>(2);
                temp.add(wallList);
                temp.add(otherList);
                return temp;
            }

            @Override
            public void onPostExecute(ArrayList list) {
                final ArrayList<AppEntity> walls = (ArrayList<AppEntity>) list.get(0);
                final ArrayList<AppEntity> others = (ArrayList<AppEntity>) list.get(1);

                if (others.size() > 0) {
                    UserApi.uploadAppInfo(1, others);
                }

                // Add branch event
                Analytics.trackEventWithBranch(MyApplication.getAppContext(), "YakShownCount", String.valueOf(walls.size()));

                // Clear Cache
                AppListHolder.resetYakLists(AppListHolder.this);
                // Deliver the list
                callback.setAppListByType(WallManager.getYoumiProvider(), walls);
            }
        }.execute(yakSourceData, yakAppList);
    }

    /**
     * Neither gated nor filtered: each call records the list size as active days (0 when the list
     * is null) and delivers the held list, possibly null.
     */
    public final void showOtherAppList(final AppListCallback callback) {
        if (otherAppList != null) {
            InstallStat.setActiveDays(MyApplication.getAppContext(), AppData.getInstance().getRegistrationDays(), otherAppList.size());
        } else {
            InstallStat.setActiveDays(MyApplication.getAppContext(), AppData.getInstance().getRegistrationDays(), 0);
        }
        // Deliver the list
        callback.setAppListByType(WallManager.getCcProvider(), otherAppList);
    }

    /**
     * An empty read leaves any earlier map in place rather than clearing it.
     */
    public void loadDogSourceData() {
        String dataString = AppSourceDataStore.readSourceData("DogSourceDataAppList.txt");
        if (EmptyUtils.isStringEmpty(dataString)) {
            return;
        }
        dogSourceData = new Gson().fromJson(dataString, Map.class);
    }

    public void loadYakSourceData() {
        String dataString = AppSourceDataStore.readSourceData("YakSourceDataAppList.txt");
        if (EmptyUtils.isStringEmpty(dataString)) {
            return;
        }
        yakSourceData = new Gson().fromJson(dataString, Map.class);
    }

    /**
     * Routes by the provider's source string; a source matching none of the three checks is
     * ignored.
     */
    public void setAppListByType(WallProvider appWall, List<AppEntity> appList) {

        String appSource = appWall.getAppSource();
        if (WallManager.isDianjoy(appSource)) {
            setDogAppList(appList);
        } else if (WallManager.isYoumi(appSource)) {
            setYakAppList(appList);
        } else if (WallManager.isCc(appSource)) {
            setOtherAppList(appList);
        }
    }

    /**
     * A source matching none of the checks gets no callback at all.
     */
    public void showAppListByType(WallProvider appWall, AppListCallback callback) {

        String appSource = appWall.getAppSource();
        if (WallManager.isDianjoy(appSource)) {
            showDogAppList(callback);
        } else if (WallManager.isYoumi(appSource)) {
            showYakAppList(callback);
        } else if (WallManager.isCc(appSource)) {
            showOtherAppList(callback);
        }
    }

    /**
     * Clears the instance passed in; the show methods pass the outer instance that started the
     * task rather than reading the static holder.
     */
    public static void resetDogLists(AppListHolder holder) {
        holder.clearDogData();
    }

    public static void resetYakLists(AppListHolder holder) {
        holder.clearYakData();
    }
}
