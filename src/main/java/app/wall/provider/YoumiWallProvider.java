/*
 * Adapts SdkManager to the CoefficientWallProvider contract. loadWallList and loadSignList start
 * asynchronous queries. Their listener classes convert each DeviceReport through buildAppEntity or
 * buildSignList and post the outcome back with postToMainThread. Built entities carry their record
 * through setApp, and downloadApp and signApp open that record with showRecord. downloadApp also
 * registers, once, a TransferListener that rebroadcasts progress for the record last requested.
 */
package app.wall.provider;

import app.dispatch.DeviceReport;
import app.dispatch.SdkManager;
import app.dispatch.TaskEntry;
import app.dispatch.TaskList;
import app.dispatch.TransferListener;
import app.lib.core.common.system.info.AppInfo;
import app.net.params.Logger2;
import app.net.params.ShareUtils;
import app.sdk.SdkSetup;
import app.sdk.offer.UserConfig;
import app.wall.CoefficientWallProvider;
import app.wall.WallCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.SignEntity;
import com.app.pocketmoney.bean.wall.SignListEntity;
import com.smallgoal.luck.release.R;

import util.common.NumberUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

public class YoumiWallProvider extends CoefficientWallProvider {

    public YoumiWallProvider(String appSource) {
        super(appSource);
    }

    // let the separate listener classes read the inherited coefficients
    public static double appPointsOf(YoumiWallProvider provider) {
        return provider.getAppPoints();
    }

    public static double downloadCoefficientOf(YoumiWallProvider provider) {
        return provider.getDownloadCoefficient();
    }

    public static double signCoefficientOf(YoumiWallProvider provider) {
        return provider.getSignCoefficient();
    }

    /**
     * Maps 6 to 4 and every other input to 1. SignListListener compares record levels against
     * toYoumiType(6).
     */
    public static int toYoumiType(int i) {
        switch (i) {
            case 6:
                return 4;//签到
            default:
            {

                return 1;//应用
            }
        }
    }

    /**
     * Builds a new main-looper Handler on each call. post queues the action, so it runs later even
     * when called from the main thread.
     */
    public final void postToMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }


    @Override
    public void loadWallList(Context context, WallCallback<AppEntity> callback) {
        Logger2.logInfo("__YOUMI", "getWallList");
        // Uses query type 1 with fixed arguments 1 and 20; YoumiWallListener converts every
        // returned record.
        SdkManager.getInstance(context).queryAsync(1, 1, 20, new YoumiWallListener(this, callback));
    }

    /**
     * Configures SdkSetup with the id and key, initializes SdkManager, and then sets and enables
     * the user id in UserConfig.
     */
    public void initSdk(Activity mActivity, String userId, String youmiId, String youmiKey) {
        Logger2.logInfo("__YOUMI", "init");
        SdkSetup.getInstance(mActivity).init(youmiId, youmiKey);
        SdkManager.getInstance(mActivity).initialize();
        UserConfig.getInstance(mActivity).setUserId(userId);
        UserConfig.getInstance(mActivity).setEnabled(true);
    }

    /**
     * Created and registered on the first downloadApp call and reused for later ones, so each
     * provider instance registers one listener.
     */
    private TransferListener mTransferListener;
    /**
     * Marked volatile so the record written by downloadApp is visible to whichever thread runs
     * onProgress.
     */
    private volatile DeviceReport mDownloadRecord;

    @Override
    public void downloadApp(final Activity mActivity, AppEntityDownload appEntityDown) {
        Logger2.logInfo("__YOUMI", "downloadApp");
        final DeviceReport record = (DeviceReport) appEntityDown.getApp();

        // One listener is registered once and reports progress for the latest downloaded record.
        mDownloadRecord = record;
        if (mTransferListener == null) {
            // The listener outlives this call in a field, so it captures the application context
            // rather than the Activity.
            final Context appContext = mActivity.getApplicationContext();
            mTransferListener = new TransferListener() {
                @Override
                public void onStarted(int b) {

                }

                @Override
                public void onProgress(int b, long j, long j1, int p, long j2) {
                    Intent intent = new Intent();
                    intent.putExtra("progress", p);
                    // The broadcast carries progress p and the current record's getAddress, the
                    // same value buildAppEntity stores as the package name. The action is the
                    // app's package name plus a fixed suffix.
                    intent.putExtra("pack_name", mDownloadRecord.getAddress());
                    intent.setAction(AppInfo.getPackageName() + ".action_app_download_progress");
                    appContext.sendBroadcast(intent);
                }

                @Override
                public void onCancelled(int b) {

                }

                @Override
                public void onError(int b) {

                }

                @Override
                public void onFinished(int b) {

                }
            };
            SdkManager.getInstance(mActivity).registerListener(mTransferListener);
        }
        // showRecord runs on every call, whether or not the listener was just registered.
        SdkManager.getInstance(mActivity).showRecord(mActivity, record);
    }

    @Override
    public void signApp(Activity mActivity, SignEntity signEntity) {
        Logger2.logInfo("__YOUMI", "signApp");
        DeviceReport record = (DeviceReport) signEntity.getApp();
        // Sign tasks open their record the same way, without any progress listener.
        SdkManager.getInstance(mActivity).showRecord(mActivity, record);
    }

    @Override
    public void loadSignList(final Context context, final WallCallback<SignListEntity> callback) {
        Logger2.logInfo("__YOUMI", "getSignList");
        // Passes 6 straight to the query. SignListListener then keeps only records whose level
        // equals toYoumiType(6).
        SdkManager.getInstance(context).queryAsync(6, 1, 20, new SignListListener(this, callback));
    }
    /**
     * Builds one SignListEntity per record, with one SignEntity for each task in getDetail that is
     * not dated before today. Unit 0 picks give_rmb and two decimals; other units pick give_coin
     * and none.
     */
    public final SignListEntity buildSignList(DeviceReport record, Context context) {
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
        signListEntity.setName(record.getUserAgent());
        signListEntity.setIconUrl(record.getNetworkType());
        signListEntity.setAppSource(appSource);
        signListEntity.setApp(record);

        ArrayList<SignEntity> listDate = new ArrayList<>();
        TaskList taskList = record.getDetail();

        for (int i = 0; i < taskList.size(); i++) {
            TaskEntry entity = taskList.get(i);

            // getDelay is taken as seconds. Widening to long before multiplying avoids int
            // overflow: 3,000,000 seconds times 1000 is 3,000,000,000, which is above the int
            // maximum of 2,147,483,647.
            String date = ShareUtils.formatDate(((long) entity.getDelay()) * 1000);
            String today = ShareUtils.formatDate(System.currentTimeMillis());
            // Both sides are day strings, so entries due today are kept. If a string fails to
            // parse as yyyy-MM-dd, isBeforeDate returns false and the entry is also kept.
            if (isBeforeDate(date, today)) {
                continue;
            }

            String step = entity.getName();
            // The contains check only skips the regex when there is no space to remove; the
            // replace strips every ASCII space.
            if (step.contains(" ")) {
                step = Pattern.compile(" ").matcher(step).replaceAll("");
            }
            // 去除：第几天
            {
                char dayPrefix = '第';
                char daySuffix = '天';
                Pattern compile = Pattern.compile(dayPrefix + "[\u4e00-\u9fa5]{1,2}" + daySuffix + "|" + dayPrefix + "[\\d]{1,2}" + daySuffix);
                step = compile.matcher(step).replaceAll("");
            }

            String day = ShareUtils.getWeekdayName(date);

            SignEntity signEntity = new SignEntity();

            int youmiType = entity.getType();
            String youmiTypeStr = "points::" + youmiType;
            // Points are the entry's getType value times the sign coefficient. Type 50 with
            // coefficient 2 gives 100.0, which is stored raw, while the accessory shows 1.0 at the
            // unit's scale.
            double points = youmiType * getSignCoefficient();
            signEntity.setDate(date);
            signEntity.setDay(day);
            signEntity.setStep(step);
            signEntity.setPoints(String.valueOf(points));
            signEntity.setAccessory(String.format(give, NumberUtils.formatDecimal(points / 100, signRoundScale)));
            signEntity.setName(record.getUserAgent());
            signEntity.setIconUrl(record.getNetworkType());
            signEntity.setAppSource(appSource);
            signEntity.setApp(record);
            listDate.add(signEntity);
        }
        // If every entry is in the past, the list is empty, yet the entity is still returned and
        // SignListListener still adds it.
        signListEntity.setList(listDate);
        return signListEntity;
    }

    /**
     * Prices one record by dividing getSignalStrength by 100 and multiplying by each factor, so
     * strength 300 and coefficient 1.5 give 4.5. Unit 0 uses the monetary suffix and two decimals;
     * any other unit uses the coin suffix and none.
     */
    public final AppEntity buildAppEntity(Context context, DeviceReport record, double coefficient, double baseDownload, double baseSign) {
        AppEntityDownload appEntityDownload = new AppEntityDownload();
        Double size = record.getSignalStrength() / 100d;
        double appPoints = size * coefficient;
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

        appEntityDownload.setAppName(record.getUserAgent());
        appEntityDownload.setAppPackageName(record.getAddress());
        appEntityDownload.setAppIconUrl(record.getNetworkType());
        appEntityDownload.setAppSize(record.getManufacturer() + "B");
        appEntityDownload.setAppPoints(NumberUtils.formatDecimal(appPoints, round) + giveDeserve);
        appEntityDownload.setDownloadPoints(NumberUtils.formatDecimal(downloadPoint, round) + giveDeserve);
        appEntityDownload.setSignPointsForShow(NumberUtils.formatDecimal(signPoint, round) + giveDeserve);
        appEntityDownload.setAppDescription(record.getOperator());
        appEntityDownload.setAppDownloadUrl(record.getSuccessMessage());
        appEntityDownload.setAppSource(appSource);
        // Keeps the record so downloadApp and signApp can cast it back.
        appEntityDownload.setApp(record);
        return appEntityDownload;
    }

    /**
     * Parses both strings with a new SimpleDateFormat, which is not thread-safe, so no instance is
     * shared. Only a strictly earlier day gives true. Equal days, unparsable input or null give
     * false, and the exception is printed.
     */
    public boolean isBeforeDate(String date1, String date2) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = simpleDate.parse(date1);
            Date dt2 = simpleDate.parse(date2);
            if (dt1.before(dt2)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
