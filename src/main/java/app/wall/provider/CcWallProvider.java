/*
 * Adapts SEELE's list and action calls to the wall interface. It turns Rei records into priced
 * AppEntity and SignListEntity items and forwards download, task and check-in actions back to
 * SEELE. Prices multiply each record's points by the inherited coefficients and are shown with the
 * unit string and decimal count that getUnit selects. prepare must run before init, which sets the
 * SDK user id and the main-thread handler that the wall-list failure path posts through.
 */
package app.wall.provider;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.AppEntitySearch;
import com.app.pocketmoney.bean.wall.SignEntity;
import com.app.pocketmoney.bean.wall.SignListEntity;
import com.cc.evangelion.LinkConnectLiquid;
import com.cc.evangelion.Rei;
import com.cc.evangelion.SEELE;
import com.smallgoal.luck.release.R;

import app.net.params.Logger2;
import app.net.params.ShareUtils;
import app.wall.CoefficientWallProvider;
import app.wall.WallCallback;

import util.common.EmptyUtils;
import util.common.NumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CcWallProvider extends CoefficientWallProvider {

    /**
     * A main-looper handler. init creates it, and the wall-list failure path creates one lazily if
     * init has not run.
     */
    public Handler handler;

    public CcWallProvider(String appSource) {
        super(appSource);
    }

    @Override
    public void loadWallList(final Context context, final WallCallback<AppEntity> callback) {
        Logger2.logInfo("__CC", "getWallList");

        SEELE.loadTaskList(context, new LinkConnectLiquid() {
            @Override
            public void onFailure(Throwable paramThrowable) {
                // Failure is delivered on the main thread through the handler, whereas onSuccess
                // below calls the callback on whatever thread invokes it.
                if (handler == null) handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadFailed(CcWallProvider.this);
                    }
                });
            }

            @Override
            public void onSuccess(List<Rei> paramList) {
                // A list that EmptyUtils treats as empty yields onLoaded(null) rather than an
                // empty list.
                if (!EmptyUtils.isListEmpty(paramList)) {
                    List<AppEntity> list = new ArrayList();
                    for (int i = 0; i < paramList.size(); i++) {
                        // Coefficients are re-read for each record. Records whose type
                        // buildAppEntity does not handle come back null and are dropped, so the
                        // result can be shorter than paramList.
                        AppEntity wallList = buildAppEntity(
                                context, paramList.get(i),
                                getAppPoints(), getDownloadCoefficient(), getSignBonus()
                        );
                        if (wallList != null) {
                            list.add(wallList);
                        }
                    }
                    callback.onLoaded(CcWallProvider.this, list);
                } else {
                    callback.onLoaded(CcWallProvider.this, null);
                }
            }
        });
    }

    @Override
    public void loadSignList(final Context context, final WallCallback<SignListEntity> callback) {
        Logger2.logInfo("__CC", "getSignList");

        SEELE.loadSignedAppList(context, new LinkConnectLiquid() {
            @Override
            public void onFailure(Throwable paramThrowable) {
                Logger2.logInfo("__CC", "getSignList onFailure");
                // Unlike loadWallList, failure is reported directly on the thread that calls
                // onFailure.
                callback.onLoadFailed(CcWallProvider.this);
            }

            @Override
            public void onSuccess(List<Rei> paramList) {
                if (!EmptyUtils.isListEmpty(paramList)) {
                    List<SignListEntity> list = new ArrayList();
                    for (int i = 0; i < paramList.size(); i++) {
                        // Every record is kept: buildSignListEntity never returns null, but it
                        // throws if a record's sign list or a required field is missing.
                        list.add(buildSignListEntity(paramList.get(i), context));
                    }
                    Logger2.logInfo("__CC", "getSignList onSuccess1");
                    callback.onLoaded(CcWallProvider.this, list);
                } else {
                    Logger2.logInfo("__CC", "getSignList onSuccess2");
                    callback.onLoaded(CcWallProvider.this, null);
                }
            }
        });
    }

    @Override
    public void downloadApp(final Activity activity, AppEntityDownload appDownload) {
        Logger2.logInfo("__CC", "downloadApp");

        // getApp must hold a Rei, or the cast throws ClassCastException; a null app does nothing.
        Rei rei = (Rei) appDownload.getApp();
        if (rei != null) {
            SEELE.downloadApp(rei);
        }
    }

    public void handleApp(Activity activity, Rei rei) {
        // Type 0 or 3 starts a download and type 1 runs the task; any other type, including 4,
        // does nothing here.
        if (rei.getType() == 0 || rei.getType() == 3) {
            SEELE.downloadApp(rei);
        } else if (rei.getType() == 1) {
            SEELE.doTask(rei);
        }
    }

    @Override
    public void signApp(Activity activity, SignEntity signEntity) {
        Logger2.logInfo("__CC", "signApp");

        // Same Rei requirement as downloadApp.
        if (signEntity.getApp() != null) {
            SEELE.signApp((Rei) signEntity.getApp());
        }
    }

    /**
     * Must come before init; WallManager.initProviders calls the two in this order.
     */
    public void prepare(Context context) {
        Logger2.logInfo("__CC", "prepare");

        SEELE.init(context, false, null);
    }

    public void init(Context context, String userId, String appId, String appKey) {
        Logger2.logInfo("__CC", "init");

        SEELE.setUserId(context, userId);
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Each price string is points times a coefficient, formatted by NumberUtils.formatDecimal with
     * count 2 for unit 0 (money) and 0 otherwise, then followed by the unit string. For points 10,
     * appPoints 1.5, downloadCoefficient 1.5 and signPoints 0, the raw values are 15, 15 and 0.
     */
    public final AppEntity buildAppEntity(Context context, Rei rei, double appPoints, double downloadCoefficient, double signPoints) {

        String unit;
        if (getUnit() == 0) {
            unit = context.getString(R.string.common_monetary_unit);
        } else {
            unit = context.getString(R.string.common_coin_unit);
        }

        int count = getUnit() == 0 ? 2 : 0;
        // Types 0, 3 and 4 become download entries that carry the URL, package and description.
        // Type 1 becomes an AppEntitySearch that carries steps, market, keyword and notice, with
        // views stored as its count. Any other type returns null.
        if (rei.getType() == 0 || rei.getType() == 3 || rei.getType() == 4) {
            AppEntityDownload appE = new AppEntityDownload();
            Double points = Double.valueOf(rei.getPoints());
            Double aPoints = points * appPoints;
            Double dPoints = points * downloadCoefficient;
            Double sPoints = points * signPoints;
            appE.setAppName(rei.getAppName());
            appE.setAppIconUrl(rei.getIconUrl());
            appE.setAppSize(rei.getAppSize());
            appE.setAppPoints(NumberUtils.formatDecimal(aPoints,count) + unit);
            appE.setDownloadPoints(NumberUtils.formatDecimal(dPoints,count) + unit);
            appE.setSignPointsForShow(NumberUtils.formatDecimal(sPoints,count) + unit);
            appE.setAppDownloadUrl(rei.getDownloadUrl());
            appE.setAppDescription(rei.getDescription());
            appE.setUserViews(rei.getViews());
            appE.setAppPackageName(rei.getPackageName());
            appE.setAppSource(appSource);
            appE.setApp(rei);

            return appE;
        } else if (rei.getType() == 1) {
            AppEntitySearch appS = new AppEntitySearch();
            Double points = Double.valueOf(rei.getPoints());
            Double aPoints = points * appPoints;
            Double dPoints = points * downloadCoefficient;
            Double sPoints = points * signPoints;
            appS.setAppName(rei.getAppName());
            appS.setAppIconUrl(rei.getIconUrl());
            appS.setAppSize(rei.getAppSize());
            appS.setAppSource(appSource);

            appS.setAppPoints(NumberUtils.formatDecimal(aPoints,count) + unit);
            appS.setDownloadPoints(NumberUtils.formatDecimal(dPoints,count) + unit);
            appS.setSignPointsForShow(NumberUtils.formatDecimal(sPoints,count) + unit);
            appS.setCount(rei.getViews());

            appS.setSteps(rei.getSteps());
            appS.setMarket(rei.getMarket());
            appS.setKeyword(rei.getKeyword());
            appS.setNotice(rei.getActivationNotice());
            appS.setApp(rei);
            return appS;
        }
        return null;
    }

    /**
     * Each dated item in the record's sign list becomes a SignEntity that repeats the app's name,
     * icon, source and Rei.
     */
    public final SignListEntity buildSignListEntity(Rei rei, Context context) {
        SignListEntity item = new SignListEntity();

        // Unlike in buildAppEntity, the unit resource is used as a String.format pattern, so it
        // must contain a placeholder for the formatted amount.
        String unit;
        if (getUnit() == 0) {
            unit = context.getString(R.string.give_rmb);
        } else {
            unit = context.getString(R.string.give_coin);
        }

        final int countD = getUnit() == 0 ? 2 : 0;

        item.setName(rei.getAppName());
        item.setIconUrl(rei.getIconUrl());
        item.setAppSource(appSource);
        item.setApp(rei);

        List<SignEntity> array = new ArrayList();
        // A null sign list throws NullPointerException in the loop. Each entry needs non-null
        // dueDate, duration and description values, and its points value must be a String.
        List<Map> itemList = (List<Map>) rei.getSignList();
        for (Map object : itemList) {
            SignEntity tempTask = new SignEntity();
            tempTask.setName(rei.getAppName());
            tempTask.setIconUrl(rei.getIconUrl());
            tempTask.setAppSource(appSource);
            tempTask.setApp(rei);

            Map<String, Object> jsonObject = object;
            String dueDate = jsonObject.get("dueDate").toString();
            String duration = jsonObject.get("duration").toString();
            int temDuration = 60;
            if (NumberUtils.isInteger(duration)) {
                temDuration = Integer.parseInt(duration);
            }

            // Points are scaled by 100 and by the sign coefficient, then divided back for display.
            // For example, "0.5" with coefficient 2 gives 100.0, which is shown as a formatted 1
            // inside the unit pattern, while setPoints stores the scaled "100.0".
            double points = Double.parseDouble((String) jsonObject.get("points")) * 100 * getSignCoefficient();
            String tempPoints = String.format(unit, NumberUtils.formatDecimal(points / 100, countD));

            tempTask.setDate(dueDate);
            tempTask.setDay(ShareUtils.getWeekdayName(dueDate));
            tempTask.setStep(jsonObject.get("description").toString());
            tempTask.setDuration(temDuration);
            tempTask.setAccessory(tempPoints);
            tempTask.setPoints(points + "");
            array.add(tempTask);
        }

        item.setList(array);
        return item;
    }
}
