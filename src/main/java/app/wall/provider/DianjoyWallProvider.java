/*
 * Wraps the DevInit SDK as a CoefficientWallProvider. Both list loaders take raw Map rows from the
 * SDK listener, convert them with buildAppEntity or buildSignList, price them with the inherited
 * coefficients and unit, and report either a list or a failure to the WallCallback. Each built
 * entity keeps its source Map through setApp. downloadApp and signApp read that Map back to choose
 * the identifier and AdType passed to DevInit.download.
 */
package app.wall.provider;

import android.app.Activity;
import android.content.Context;

import app.net.params.Analytics;
import app.net.params.Logger2;
import app.net.params.ShareUtils;
import app.wall.CoefficientWallProvider;
import app.wall.WallCallback;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.SignEntity;
import com.app.pocketmoney.bean.wall.SignListEntity;
import com.app.pocketmoney.broadcast.AppInstallReceiver;
import com.fenreren.AdType;
import com.fenreren.DevInit;
import com.fenreren.GetAdListListener;
import com.fenreren.GetAdTaskListListener;
import com.fenreren.OnAddPointsListener;
import com.smallgoal.luck.release.R;

import util.common.EmptyUtils;
import util.common.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DianjoyWallProvider extends CoefficientWallProvider {

    public DianjoyWallProvider(String appSource) {
        super(appSource);
    }

    /**
     * Sets the current user id on DevInit for this activity, then passes the channel type to
     * initGoogleContext.
     */
    public void initSdk(Activity mActivity, String userId, String channelType) {
        Logger2.logInfo("__DIANJOY", "init");
        DevInit.setCurrentUserID(mActivity, userId);
        DevInit.initGoogleContext(mActivity, channelType);
    }

    @Override
    public void loadWallList(final Context context, final WallCallback<AppEntity> callback) {
        Logger2.logInfo("__DIANJOY", "getWallList");
        // The arguments 1 and 20 are the same on every call, and nothing in this class asks the
        // SDK for further rows.
        DevInit.getList(context, 1, 20, new GetAdListListener() {

            @Override
            public void getAdListSucceeded(List adlist) {
                // An empty result is delivered as a null list rather than an empty one, so
                // callback code has to check for null.
                if (EmptyUtils.isListEmpty(adlist)) {
                    callback.onLoaded(DianjoyWallProvider.this, null);
                    Logger2.logInfo("__DIANJOY", "getWallList onsuccess2");
                } else {
                    List<AppEntity> list = new ArrayList<>();
                    for (int i = 0; i < adlist.size(); i++) {
                        // Each row is cast to Map. The third pricing argument here is
                        // getSignBonus, whereas the Youmi provider passes its sign coefficient in
                        // that slot.
                        list.add(buildAppEntity(context, (Map) adlist.get(i), getAppPoints(), getDownloadCoefficient(), getSignBonus()));
                    }
                    Logger2.logInfo("__DIANJOY", "getWallList onsuccess1");
                    callback.onLoaded(DianjoyWallProvider.this, list);
                }
            }

            @Override
            public void getAdListFailed(String msg) {
                Logger2.logInfo("__DIANJOY", "getWallList onfailed");
                // The SDK message is dropped; the callback learns only that this provider failed.
                callback.onLoadFailed(DianjoyWallProvider.this);
            }
        });
    }

    @Override
    public void downloadApp(Activity mActivity, AppEntityDownload appEntityDown) {
        Logger2.logInfo("__DIANJOY", "downloadApp");
        // getApp must return the Map that buildAppEntity stored, and any other object makes this
        // cast throw ClassCastException.
        Map item = (Map) appEntityDown.getApp();
        // The package name is queued with AppInstallReceiver before the SDK download starts.
        AppInstallReceiver.queueInstall((String) item.get("pack_name"));
        // The row is identified by its "name" value under AdType.ADLIST. Both points callbacks are
        // empty, so award results are ignored here.
        DevInit.download(mActivity, (String) item.get("name"), AdType.ADLIST, new OnAddPointsListener() {
            @Override
            public void addPointsSucceeded(String s, String s1, int i) {

            }

            @Override
            public void addPointsFailed(String s) {

            }
        });
    }

    @Override
    public void signApp(Activity mActivity, SignEntity signEntity) {
        Logger2.logInfo("__DIANJOY", "signApp");
        Map item = (Map) signEntity.getApp();
        String task_type = (String) item.get("task_type");
        AdType tags;
        // The string switch maps "0" to ADSIGNTASKLIST and "1" to ADTIMETASKLIST, and returns
        // without any SDK call for other values. A null task_type throws NullPointerException at
        // the switch.
        switch (task_type) {
            case "0":
                tags = AdType.ADSIGNTASKLIST;
                break;
            case "1":
                tags = AdType.ADTIMETASKLIST;
                break;
            default:
                return;
        }

        // Unlike downloadApp, sign tasks are identified by task_id.
        DevInit.download(mActivity, (String) item.get("task_id"), tags, new OnAddPointsListener() {
            @Override
            public void addPointsSucceeded(String s, String s1, int i) {

            }

            @Override
            public void addPointsFailed(String s) {
            }
        });

    }

    @Override
    public void loadSignList(final Context context, final WallCallback<SignListEntity> callback) {
        Logger2.logInfo("__DIANJOY", "getSignList");

        DevInit.getTaskAdList(context, new GetAdTaskListListener() {

            @Override
            public void getAdListSucceeded(List list) {
                // drop tasks of type "2"
                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    // A null task_type throws NullPointerException at this switch. Removal goes
                    // through the iterator, which avoids ConcurrentModificationException, and it
                    // edits the SDK's own list. Types other than "0", "1" and "2" are kept.
                    String task_type = (String) ((Map) iterator.next()).get("task_type");
                    switch (task_type) {
                        case "0":
                        case "1":
                            break;
                        case "2":
                            iterator.remove();
                            break;
                    }
                }

                // Filtering runs first, so a result that held only type "2" tasks is reported as
                // null, the same as an empty one.
                if (EmptyUtils.isListEmpty(list)) {
                    callback.onLoaded(DianjoyWallProvider.this, null);
                    Logger2.logInfo("__DIANJOY", "getSignList onsuccess2");
                } else {
                    List<SignListEntity> listSign = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        listSign.add(buildSignList((Map) list.get(i), context));
                    }
                    callback.onLoaded(DianjoyWallProvider.this, listSign);
                    Logger2.logInfo("__DIANJOY", "getSignList onsuccess1");
                }
            }

            @Override
            public void getAdListFailed(String msg) {
                Logger2.logInfo("__DIANJOY", "getSignList getAdListFailed " + msg);
                callback.onLoadFailed(DianjoyWallProvider.this);

                Throwable e = new Throwable(msg);
                // The message is wrapped in a Throwable so Analytics records it as an error, after
                // the callback has already been told.
                Analytics.trackErrorInContext(context, e);
            }
        });
    }

    /**
     * Builds a single-day sign entry from one task Map. Unit 0 picks the give_rmb format and two
     * decimals; any other unit picks give_coin and no decimals.
     */
    public final SignListEntity buildSignList(Map map, Context context) {
        String give;
        int signRoundScale;
        if (getUnit() == 0) {
            give = context.getString(R.string.give_rmb);
            signRoundScale = 2;
        } else {
            give = context.getString(R.string.give_coin);
            signRoundScale = 0;
        }

        SignListEntity signListEntity = new SignListEntity();
        signListEntity.setName((String) map.get("name"));
        signListEntity.setIconUrl((String) map.get("icon"));
        signListEntity.setAppSource(appSource);
        signListEntity.setApp(map);

        ArrayList<SignEntity> listDate = new ArrayList<>();

        // These three keys are read with toString, so a missing key throws NullPointerException.
        // Name and icon are cast instead and may simply be null.
        String date = map.get("due_date").toString();
        String step = map.get("text").toString();
        String points = map.get("number").toString();
        // Points are the sign coefficient times the numeric "number" text, so coefficient 1.5 and
        // "200" give 300.0. Non-numeric text throws NumberFormatException.
        double pionts = getSignCoefficient() * Double.valueOf(points);

        // Removes the fixed marker phrase and then every ASCII parenthesis, but only when the
        // phrase is present.
        if (step.contains("此任务当前可做")) {
            step = step.replace("此任务当前可做", "");
            step = step.replace("(", "").replace(")", "");
        }

        SignEntity signEntity = new SignEntity();
        signEntity.setName((String) map.get("name"));
        signEntity.setIconUrl((String) map.get("icon"));
        signEntity.setAppSource(appSource);
        signEntity.setApp(map);
        signEntity.setDate(date);
        signEntity.setDay(ShareUtils.getWeekdayName(date));
        signEntity.setStep(step);
        // The stored points stay unscaled, for example "300.0", while the accessory below shows
        // them divided by 100.
        signEntity.setPoints(String.valueOf(pionts));
        // give is a format string. 300.0 points become 3.0, which is formatted with scale 2 for
        // unit 0 or scale 0 for coins and then inserted into it.
        signEntity.setAccessory(String.format(give, NumberUtils.formatDecimal(pionts / 100, signRoundScale)));
        listDate.add(signEntity);
        signListEntity.setList(listDate);
        return signListEntity;
    }

    /**
     * Prices one ad row by dividing "number" by 100 and multiplying the result by each of the
     * three factors. With number 250 and coefficient 2, size is 2.5 and app points are 5.0. Unit 0
     * gives the monetary suffix and two decimals; any other unit gives the coin suffix and none.
     * Each suffix is appended with no separator.
     */
    public final AppEntity buildAppEntity(Context context, Map map, double coefficient, double baseDownload, double baseSign) {
        AppEntityDownload appEntityDownload = new AppEntityDownload();
        // The (int) cast needs "number" to be an Integer; a String or Long value throws
        // ClassCastException.
        Double size = ((int) map.get("number")) / 100d;
        Double appPoints = size * coefficient;
        Double downloadPoint = size * baseDownload;
        Double signPoint = size * baseSign;

        String giveDeserve;
        if (getUnit() == 0) {
            giveDeserve = context.getString(R.string.common_monetary_unit);
        } else {
            giveDeserve = context.getString(R.string.common_coin_unit);
        }
        int round;
        if (getUnit() == 0) {
            round = 2;
        } else {
            round = 0;
        }

        appEntityDownload.setAppName((String) map.get("name"));
        appEntityDownload.setAppIconUrl((String) map.get("icon"));
        appEntityDownload.setAppSize((String) map.get("size"));
        appEntityDownload.setAppPoints(NumberUtils.formatDecimal(appPoints, round) + giveDeserve);
        appEntityDownload.setDownloadPoints(NumberUtils.formatDecimal(downloadPoint, round) + giveDeserve);
        appEntityDownload.setSignPointsForShow(NumberUtils.formatDecimal(signPoint, round) + giveDeserve);
        appEntityDownload.setAppDescription((String) map.get("text"));
        // download_url and pack_name use toString, so rows missing them throw
        // NullPointerException. The fields read by casting may simply be null.
        appEntityDownload.setAppDownloadUrl(map.get("download_url").toString());
        appEntityDownload.setAppPackageName(map.get("pack_name").toString());
        appEntityDownload.setUserViews((String) map.get("userCount"));
        appEntityDownload.setAppSource(appSource);
        // Keeps the raw Map so downloadApp and signApp can read it back.
        appEntityDownload.setApp(map);
        return appEntityDownload;
    }
}
