/*
 * Builds the request parameters the app sends to its server, with one static factory per
 * operation. Most factories return a flat String array of alternating keys and values, with the
 * operation name under "oper" first. getIdParams carries no "oper", and getHeartBeatParams returns
 * a Map produced by ShareUtils.packParams instead. Values come from arguments, device and app
 * info, and UserPrefs, with numbers converted to decimal strings and lists to JSON through
 * JsonUtils. The class holds no fields, so each call reads current state.
 */
package app.net.params;

import android.content.Context;
import android.support.annotation.NonNull;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.account.PaymentTypeMapper.PaymentType;
import app.core.AppData;
import app.lib.core.common.system.info.AppInfo;
import app.dispatch.DeviceReport;
import app.prefs.UserPrefs;
import util.common.MapUtils;
import util.system.DeviceInfo;

public class RequestParams {

    /**
     * Builds the login request: oper "login", then device identity, screen, OS, network and app
     * version fields. appHash is the 32-character hex MD5 of getAppHashSource's toString, and
     * installTime is AppData's install duration as a decimal string.
     */
    public static String[] getDeviceInfo(Context context) {
        return new String[]{
                // device info
                "oper", "login",
                "imei", DeviceInfo.getImei(context),
                "imsi", DeviceInfo.getImsi(context),
                "androidId", DeviceInfo.getAndroidId(context),
                "mac", DeviceInfo.getMac(context),
                "model", DeviceInfo.getModel(),
                "hardware", DeviceInfo.getHardware(),
                "displayHeight", String.valueOf(DeviceInfo.getDisplayHeight(context)),
                "displayWidth", String.valueOf(DeviceInfo.getDisplayWidth(context)),
                "androidVersion", DeviceInfo.getAndroidVersion(),
                "apiLevel", DeviceInfo.getApiLevel(),
                "network", DeviceInfo.getNetwork(context),
                "ssid", DeviceInfo.getSsid(context),
                // app info
                "packageName", AppInfo.getPackageName(),
                "clientVersionNumber", AppInfo.getVersionNumber(),
                "clientVersionCode", AppInfo.getVersionCode(),
                "clientChannel", AppInfo.getChannel(),
                "appHash", CryptoUtil.md5(DeviceInfo.getAppHashSource(context).toString()),
                "installTime", String.valueOf(AppData.getInstance().getInstallDuration())
        };
    }

    public static Map<String, String> getHeartBeatParams() {
        // When no account is stored, a default account and password hash are saved first. This
        // check must stay ahead of the toMap call, because account and password are read from
        // UserPrefs only after it.
        if (UserPrefs.getAccount() == null) {
            UserPrefs.saveDefaultAccount();
            UserPrefs.savePasswordHash();
        }
        // The pairs given to toMap follow the same key-then-value order as the arrays in this
        // class.
        return ShareUtils.packParams(MapUtils
                .toMap("oper", "heartBeat", "account", UserPrefs.getAccount(), "password",
                        UserPrefs.getPassword(), "udid", UserPrefs.getUdid()), "", false);
    }

    /**
     * Paging values are sent as decimal strings; for example, (20, 10) yields "start", "20",
     * "offset", "10". The reward, invite and coin history builders use the same shape.
     */
    public static String[] getPaymentHistoryParams(int start, int offset) {
        return new String[]{
                "oper", "getPaymentHistory",
                "start", String.valueOf(start),
                "offset", String.valueOf(offset)
        };
    }

    /**
     * The udid is read from UserPrefs each time this is called.
     */
    public static String[] getThirdLoginParams(String openId, String type, String unionId) {
        return new String[]{
                "oper", "thirdLogin",
                "account", openId,
                "password", type,
                "unionid", unionId,
                "udid", UserPrefs.getUdid()
        };
    }

    public static String[] getRewardHistoryParams(int start, int offset) {
        return new String[]{
                "oper", "getRewardHistory",
                "start", String.valueOf(start),
                "offset", String.valueOf(offset)
        };
    }

    public static String[] getPaymentQuotaTypesParams() {
        return new String[]{
                "oper", "getPaymentQuotaTypes",
                "version", AppInfo.getVersionNumber()
        };
    }

    public static String[] getInviteHistoryParams(int start, int offset) {
        return new String[]{
                "oper", "getInviteHistory",
                "start", String.valueOf(start),
                "offset", String.valueOf(offset)
        };
    }

    /**
     * A null timestamp selects the full-list operation with only the channel. Any other timestamp,
     * even an empty one, selects the incremental operation and sends it. For example, channel 3
     * with "1500" yields incrGetSourceDataAppList, "3" and "1500".
     */
    public static String[] getSourceDataAppListParams(@NonNull int channel, @NonNull String timestamp) {
        if (timestamp == null) {
            return new String[]{
                    "oper", "getSourceDataAppList",
                    "channel", String.valueOf(channel)
            };
        } else {
            return new String[]{
                    "oper", "incrGetSourceDataAppList",
                    "channel", String.valueOf(channel),
                    "timestamp", timestamp
            };
        }
    }

    /**
     * Each AppEntity becomes one insertion-ordered map, and the whole list is serialized once into
     * the appInfo value. An empty list yields an empty JSON list, and a null list throws
     * NullPointerException at the loop.
     */
    public static String[] getUploadAppInfoParams(int channelId, List<AppEntity> lst) {
        List<Map<String, Object>> list = new ArrayList<>();

        for (AppEntity app : lst) {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("packageName", app.getAppPackageName());
            // The same channelId is copied into every entry as a string.
            map.put("channelId", String.valueOf(channelId));
            map.put("appName", app.getAppName());
            // appSize and icon are stored as returned, without conversion to strings.
            map.put("appSize", app.getAppSize());
            map.put("icon", app.getAppIconUrl());

            Map<String, Object> chnInfoMap = new LinkedHashMap<>();
            chnInfoMap.put("downloadUrl", app.getAppDownloadUrl());
            // adId and at are added only when the entity is an AppEntityDownload whose getApp
            // returns a DeviceReport; otherwise channelInfo holds only downloadUrl.
            if (app instanceof AppEntityDownload) {
                Object obj = ((AppEntityDownload) app).getApp();
                if (obj instanceof DeviceReport) {
                    DeviceReport rpt = ((DeviceReport) obj);
                    // The int values become decimal strings, so a source id of 42 is sent as "42".
                    chnInfoMap.put("adId", Integer.valueOf(rpt.getSourceId()).toString());
                    chnInfoMap.put("at", Integer.valueOf(rpt.computeSignalLevel()).toString());
                }
            }
            map.put("channelInfo", chnInfoMap);
            list.add(map);
        }
        return new String[]{
                "oper", "uploadAppInfo",
                "appInfo", JsonUtils.toJson(list)
        };
    }

    public static String[] getCoinHistoryParams(int start, int offset) {
        return new String[]{
                "oper", "getCoinHistory",
                "start", String.valueOf(start),
                "offset", String.valueOf(offset)
        };
    }

    public static String[] getDoTaskParams(int taskId) {
        return new String[]{
                "oper", "doTask",
                "taskId", String.valueOf(taskId)
        };
    }

    public static String[] getDoVendorDownloadParams(String packageName, int channelId) {
        return new String[]{
                "oper", "doVendorDownload",
                "packageName", packageName,
                "channel", String.valueOf(channelId)
        };
    }

    public static String[] getDoPaymentNewParams(PaymentType type, String account) {
        return new String[]{
                "oper", "doPaymentNew",
                "type", type.toString(),
                "money", account
        };
    }

    /**
     * Both lists are raw and serialized whole by JsonUtils.toJson.
     */
    public static String[] getInfoFlowStatParams(List articles, List videos, String category, String actionType, String channel) {
        return new String[]{
                "oper", "infoFlowStat",
                "articles", JsonUtils.toJson(articles),
                "videos", JsonUtils.toJson(videos),
                "category", category,
                "actionType", actionType,
                "channel", channel
        };
    }

    /**
     * The long mstime goes out as a decimal string under "time".
     */
    public static String[] getReadTimeParams(String articleId, String type, long mstime) {
        return new String[]{
                "oper", "readTime",
                "articleId", articleId,
                "type", type,
                "time", String.valueOf(mstime)
        };
    }

    /**
     * Only the operation name is sent; there are no arguments.
     */
    public static String[] getCheckCompletedTaskParams() {
        return new String[]{"oper", "checkCompletedTask"};
    }

    /**
     * The trailing comma adds no element, so the array holds four entries.
     */
    public static String[] getActivityMoneyParams(String type) {
        return new String[]{
                "oper", "getActivityMoney",
                "type", type,
        };
    }

    /**
     * The time argument is sent under the "action" key.
     */
    public static String[] getStatParams(String event, String time) {
        return new String[]{
                "oper", "stat",
                "event", event,
                "action", time
        };
    }

    public static String[] getAddCommentParams(String articleId, String type, String content) {
        return new String[]{
                "oper", "addComment",
                "articleId", articleId,
                "type", type,
                "content", content
        };
    }

    /**
     * timesToken travels under the "extra" key.
     */
    public static String[] getRewardVideoMoneyParams(String timesToken) {
        return new String[]{
                "oper", "getRewardVideoMoney",
                "extra", timesToken
        };
    }

    public static String[] getFinishReadTimeParams(String articleId, String type) {
        return new String[]{
                "oper", "finishReadTime",
                "articleId", articleId,
                "type", type
        };
    }

    public static String[] getCheckPaymentInfoParams(String type, String account, String realName) {
        return new String[]{
                "oper", "checkPaymentInfoParams",
                "type", type,
                "account", account,
                "realName", realName
        };
    }

    public static String[] getMyInfoParams() {
        return new String[]{
                "oper", "getMyInfo"
        };
    }

    /**
     * Carries only the id pair, with no "oper" key.
     */
    public static String[] getIdParams(String id) {
        return new String[]{
                "id", id
        };
    }

    public static String[] getFeedMeParams(String content, String qq) {
        return new String[]{
                "oper", "feedMe",
                "content", content,
                "qq", qq
        };
    }

    /**
     * Identical to getStatParams with a content pair appended, and it uses the same "stat"
     * operation.
     */
    public static String[] getStatWithContentParams(String event, String time, String content) {
        return new String[]{
                "oper", "stat",
                "event", event,
                "action", time,
                "content", content
        };
    }

    public static String[] getReadNumParams(String articleId, String type) {
        return new String[]{
                "oper", "getReadNum",
                "articleId", articleId,
                "type", type
        };
    }

    public static String[] getSyncTaskParams() {
        return new String[]{
                "oper", "syncTask"
        };
    }

    /**
     * Like syncTask, only the operation name is sent.
     */
    public static String[] getInviteRewardParams() {
        return new String[]{
                "oper", "inviteReward"
        };
    }
}
