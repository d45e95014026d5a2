/*
 * Gathers the client's server calls as static methods that build an endpoint URL from the
 * configured host and hand it, with a callback and usually a parameter set from RequestParams, to
 * HttpRequester. Most calls go through fetchWithToken to paths under /user/api, /article/api or
 * /comment/api on baseUrl, while the two WeChat OAuth calls build a query string on wechatUrl and
 * use plain get. Methods that take a caller's callback deliver the response there; the reporting
 * methods build their own callback, which at most logs the outcome. Methods without a Context
 * argument use the application context.
 */
package app.core;

import android.content.Context;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.BaseObj;
import com.app.pocketmoney.bean.cash.CashHistoryEntity;
import com.app.pocketmoney.bean.cash.CashStatusEntity;
import com.app.pocketmoney.bean.cash.CheckSubscribeEntity;
import com.app.pocketmoney.bean.cash.DoPaymentEntity;
import com.app.pocketmoney.bean.cash.PaymentBindEntity;
import com.app.pocketmoney.bean.cash.PaymentTypesEntity;
import com.app.pocketmoney.bean.config.FloatingViewEntity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CoinHistoryEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.DidiRewardEntity;
import com.app.pocketmoney.bean.entity.DoTaskEntity;
import com.app.pocketmoney.bean.entity.DuibaUrlEntity;
import com.app.pocketmoney.bean.entity.InviteHistoryEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.bean.entity.MixShareEntity;
import com.app.pocketmoney.bean.entity.RewardHistoryEntity;
import com.app.pocketmoney.bean.entity.UpdateEntity;
import com.app.pocketmoney.bean.login.ThirdLoginEntity;
import com.app.pocketmoney.bean.login.WechatLoginEntity;
import com.app.pocketmoney.bean.login.WechatUserInfoEntity;
import com.app.pocketmoney.bean.my.ActivityMoneyEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.app.pocketmoney.bean.news.FinishReadTimeEntity;
import com.app.pocketmoney.bean.news.InviteRewardEntity;
import com.app.pocketmoney.bean.task.TasksEntity;
import com.app.pocketmoney.bean.wall.AppEntity;

import java.util.List;
import java.util.Map;

import app.account.PaymentTypeMapper.PaymentType;
import app.mobile.main.listener.DataCallback;
import d.a.a.net.HttpRequester;
import d.a.a.net.callback.BaseCallback;
import d.a.a.net.callback.JsonCallback;
import d.a.a.net.callback.LoginCallback;
import d.a.a.net.callback.RewardVideoCallback;
import d.a.a.net.callback.TokenCallback;
import app.net.params.Logger2;
import app.net.params.RequestParams;

public class UserApi {

    /**
     * Prefix for every Logger2 entry written here.
     */
    public static final String TAG = "__PM." + UserApi.class.getSimpleName();

    /**
     * Server setting: the one host of the user, article and comment APIs (no trailing slash). The
     * session's cache keys (ShareUtils.ensureSessionData, the local sources) are built on it too.
     */
    public static volatile String baseUrl = "https://api.service.example";

    /**
     * Server setting: the WeChat OAuth host (no trailing slash).
     */
    public static volatile String wechatUrl = "https://api.weixin.qq.com";

    /**
     * Read on every call, so a new host from setBaseUrl applies only to requests built afterwards.
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        // Drops one trailing slash so the "/user/api/..." paths join without a double slash:
        // "host/" becomes "host", while "host//" keeps one slash. A null url throws, since
        // endsWith is called on it.
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getWechatUrl() {
        return wechatUrl;
    }

    public static void setWechatUrl(String url) {
        // Same single-slash trim as setBaseUrl, applied to the host used by the two WeChat OAuth
        // calls.
        wechatUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * 用户账号心跳检测
     */
    public static void heartBeat(Context context, TokenCallback callback) {
        // Unlike the other user endpoints this goes through getWithParams;
        // SessionManager.heartBeat supplies the TokenCallback, and its onTokenRefreshed, onError
        // and onErrorShown drive the session chain.
        HttpRequester.getWithParams(context, getBaseUrl() + "/user/api/heartBeat", RequestParams.getHeartBeatParams(), callback);
    }

    /**
     * 用户钱包
     */
    public static void getBalance(Context context, BaseCallback<BalanceEntity> callback) {
        // No parameter set is passed; only the URL and the callback go to fetchWithToken.
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/getMoney", callback);
    }

    /**
     * 用户兑吧积分墙url
     */
    public static void getDuibaUrl(Context context, BaseCallback<DuibaUrlEntity> callback) {
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/getDuibaUrl", callback);
    }

    public static void getDailyShare(Context context, BaseCallback<DailyShareEntity> callback) {
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/getDailyShare", callback);
    }

    public static void syncTask(Context context, BaseCallback<TasksEntity> callback) {
        // Unlike the plain fetches above, this call adds a parameter set, which fetchWithToken
        // takes as its last argument.
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/syncTask", callback,
                RequestParams.getSyncTaskParams());
    }

    public static void getInviteInfo(BaseCallback<InviteInfoEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getInviteInfo", callback);
    }

    public static void getMyInfo(BaseCallback<MyInfoEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getMyInfo", callback,
                RequestParams.getMyInfoParams());
    }

    public static void getPaymentQuota(BaseCallback<PaymentTypesEntity> callback) {
        // The quota parameter set accompanies the call, and the response arrives typed as
        // PaymentTypesEntity.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getPaymentQuota", callback,
                RequestParams.getPaymentQuotaTypesParams());
    }

    public static void getInviteReward(BaseCallback<InviteRewardEntity> callback) {
        // Invite reward sends its own parameter set, unlike getInviteInfo, which sends none.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/inviteReward", callback,
                RequestParams.getInviteRewardParams());
    }

    public static void sendFeedback(String contact, String body) {
        // The callback is built here and only logs, so the caller learns neither success nor
        // failure of the feedback post.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/feedMe", new BaseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(String url, Object result, int code) {
                Logger2.logInfo(TAG, "feedback onResponse");
            }

            @Override
            public void onError(String tag, int code) {
                Logger2.logInfo(TAG, "feedback onFailure : " + code);
            }

        }, RequestParams.getFeedMeParams(contact, body));
    }

    public static void getPaymentHistory(int page, int pageSize, BaseCallback<CashHistoryEntity> callback) {
        // page and pageSize are passed to RequestParams unchanged; no range check happens here,
        // and the same holds for the other paged history calls.
        final String url = getBaseUrl() + "/user/api/getPaymentHistory";
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, callback,
                RequestParams.getPaymentHistoryParams(page, pageSize));
    }

    public static void getRewardHistory(int page, int pageSize, BaseCallback<RewardHistoryEntity> callback) {
        final String url = getBaseUrl() + "/user/api/getRewardHistory";
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, callback,
                RequestParams.getRewardHistoryParams(page, pageSize));
    }

    public static void getFloatViewConfig(BaseCallback<FloatingViewEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/floatViewConfig", callback);
    }

    /**
     * 用户登录
     */
    public static void login(Context context, LoginCallback callback) {
        Logger2.logInfo(TAG, "login...");
        // The device info built from context is the parameter set; SessionManager.login supplies
        // the LoginCallback and turns its outcome into LOGIN_SUCCESS or LOGIN_FAILURE.
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/login", callback, RequestParams.getDeviceInfo(context));
    }

    public static void getInviteHistory(int page, int pageSize, BaseCallback<InviteHistoryEntity> callback) {
        final String url = getBaseUrl() + "/user/api/getInviteHistory";
        // Follows the same page and pageSize pattern as getPaymentHistory and getRewardHistory.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), url, callback,
                RequestParams.getInviteHistoryParams(page, pageSize));
    }

    public static void hasSubscribe(BaseCallback<CheckSubscribeEntity> callback) {
        // hasSubscribe and getCheckMoney send no parameter set of their own.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/hasSubscribe", callback);
    }

    public static void getCheckMoney(BaseCallback<CashStatusEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getCheckMoney", callback);
    }

    public static void thirdLogin(Context context, String loginType, String openId, String openToken, BaseCallback<ThirdLoginEntity> callback) {
        // Carries the login type together with the provider's openId and openToken.
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/thirdLogin", callback,
                RequestParams.getThirdLoginParams(loginType, openId, openToken));
    }

    public static void getWechatLoginToken(Context context, String code, JsonCallback<WechatLoginEntity> callback) {
        // The token URL is the endpoint plus appid, secret, the authorization code and a fixed
        // grant_type; code is appended as given, so it must already be fit to place in a query
        // string.
        String tokenUrl = getWechatUrl() + "/sns/oauth2/access_token";
        String url = tokenUrl + "?appid=YOUR_WECHAT_APP_ID";
        url += "&secret=YOUR_WECHAT_APP_SECRET";
        url += "&code=" + code;
        url += "&grant_type=authorization_code";

        // the query holds the app secret and the auth code, so only the endpoint is logged
        Logger2.logInfo(TAG, "wechatLoginToken : url = " + tokenUrl);

        // The request goes to the WeChat host through plain get, not fetchWithToken.
        HttpRequester.get(context, url, callback);
    }

    public static void fetchWechatUserInfo(Context context, String accessToken, String openId, JsonCallback<WechatUserInfoEntity> callback) {
        String userInfoUrl = getWechatUrl() + "/sns/userinfo";
        // accessToken and openId are appended as given, in the same way as code in
        // getWechatLoginToken.
        String url = userInfoUrl + "?" + "access_token=" + accessToken;
        url += "&openid=" + openId;

        // the query holds the access token, so only the endpoint is logged
        Logger2.logInfo(TAG, "fetchWechatUserInfo : url = " + userInfoUrl);

        HttpRequester.get(context, url, callback);
    }

    public static void checkPaymentInfo(String type, String account, String name, BaseCallback<PaymentBindEntity> callback) {
        // type, account and name go to RequestParams as given; the response reaches the callback
        // typed as PaymentBindEntity.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/checkPaymentInfo", callback,
                RequestParams.getCheckPaymentInfoParams(type, account, name));
    }

    public static void getReadNum(String site, String cid, BaseCallback<MixShareEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getReadNum", callback,
                RequestParams.getReadNumParams(site, cid));
    }

    /**
     * 提现
     */
    public static void doPaymentV1(PaymentType type, String remark, BaseCallback<DoPaymentEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/doPaymentV1", callback,
                RequestParams.getDoPaymentNewParams(type, remark));
    }

    public static void checkLuckyMoney(BaseCallback<DidiRewardEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/checkLuckyMoney", callback);
    }

    public static void uploadVendorDownloaded(String pkg, int vendor) {
        // Report only: pkg and vendor are sent and the outcome is logged, never returned to a
        // caller.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/doVendorDownload", new BaseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(String url, Object result, int code) {
                Logger2.logInfo(TAG, "uploadVendorDownloaded onResponse");
            }

            @Override
            public void onError(String tag, int code) {
                Logger2.logInfo(TAG, "uploadVendorDownloaded onFailure : " + code);
            }
        }, RequestParams.getDoVendorDownloadParams(pkg, vendor));
    }

    public static void checkUpdate(Context context, BaseCallback<UpdateEntity> callback) {
        // Unlike most calls here, checkUpdate takes the caller's context rather than the
        // application context.
        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/checkUpdate", callback);
    }

    public static void getSourceDataAppList(Context context, int channelId, String page, BaseCallback<Map> callback) {
        // increasing is logged as true for any non-null page; page itself is forwarded as given,
        // null included.
        Logger2.logInfo(TAG, "getSourceDataAppList : channelId = " + channelId + " increasing = " + (page != null));

        HttpRequester.fetchWithToken(context, getBaseUrl() + "/user/api/getSourceDataAppList", callback,
                RequestParams.getSourceDataAppListParams(channelId, page));
    }

    public static void uploadAppInfo(int channelId, List<AppEntity> appList) {
        // The parameters are built before the request is issued, from the channel and the whole
        // app list.
        String[] params = RequestParams.getUploadAppInfoParams(channelId, appList);
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/uploadAppInfo", new BaseCallback<Object>(Object.class) {
            @Override
            public void onSuccess(String url, Object result, int code) {
                Logger2.logInfo(TAG, "uploadAppInfo onResponse");
            }

            @Override
            public void onError(String tag, int code) {
                Logger2.logInfo(TAG, "uploadAppInfo onFailure : " + code);
            }
        }, params);
    }

    public static void getCoinHistory(int page, int pageSize, BaseCallback<CoinHistoryEntity> callback) {
        // Coin history pages the same way as the other history calls.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getCoinHistory", callback,
                RequestParams.getCoinHistoryParams(page, pageSize));
    }

    public static void doTask(int taskId, BaseCallback<DoTaskEntity> callback) {
        // taskId is the only input; the DoTaskEntity response goes to the caller's callback.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/doTask", callback,
                RequestParams.getDoTaskParams(taskId));
    }

    public static void infoFlowStat(List lucky, List displayed, String front_lucky, String front_displayed, String behind) {
        // Convenience form with no result callback; the full form checks callback for null before
        // using it.
        infoFlowStat(lucky, displayed, front_lucky, front_displayed, behind, null);
    }

    public static void infoFlowStat(List lucky, List displayed, String front_lucky, String front_displayed, String behind, final DataCallback<Object> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/article/api/stat",
                new BaseCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(String url, Object result, int code) {
                        Logger2.logInfo(TAG, "infoFlowStat onResponse");
                        // On success the caller's callback gets null rather than the response; on
                        // error it is not called, so a caller cannot wait on it to learn that the
                        // call ended.
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(String tag, int code) {
                        Logger2.logInfo(TAG, "infoFlowStat onResponse");
                    }
                }, RequestParams.getInfoFlowStatParams(lucky, displayed, front_lucky, front_displayed, behind));
    }

    public static void finishReadTimeV1(String id, String rand, BaseCallback<FinishReadTimeEntity> callback) {
        // Article and comment calls use the same baseUrl as the user calls, only under
        // /article/api or /comment/api.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/article/api/finishReadTimeV1", callback,
                RequestParams.getFinishReadTimeParams(id, rand));
    }

    public static void addComment(String id, String content, String rand, BaseCallback<BaseObj> callback) {
        // id, content and rand are sent as given; the reply is typed as the shared BaseObj rather
        // than a dedicated entity.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/comment/api/addComment", callback,
                RequestParams.getAddCommentParams(id, content, rand));
    }

    public static void uploadReadTime(String id, String rand, long time) {
        // Logs the article id and the time before sending; the outcome is only logged.
        Logger2.logInfo(TAG, "uploading readTime : newsId = " + id + " time = " + time);
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/article/api/readTime",
                new BaseCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(String url, Object result, int code) {
                        Logger2.logInfo(TAG, "readTime onResponse");
                    }

                    @Override
                    public void onError(String tag, int code) {
                        Logger2.logInfo(TAG, "readTime onFailure");
                    }
                }, RequestParams.getReadTimeParams(id, rand, time));
    }

    public static void checkCompletedTask(BaseCallback<CompletedTasksEntity> callback) {
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/checkCompletedTask", callback,
                RequestParams.getCheckCompletedTaskParams());
    }

    public static void getActivityMoney(String page, BaseCallback<ActivityMoneyEntity> callback) {
        // page here is a String, not an int as in the history calls, and is forwarded unchanged.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getActivityMoney", callback,
                RequestParams.getActivityMoneyParams(page));
    }

    public static void getRewardVideoMoney(String page, RewardVideoCallback callback) {
        // This call takes a RewardVideoCallback instead of a BaseCallback, so handling of its
        // response lies with that callback type.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/getRewardVideoMoney", callback,
                RequestParams.getRewardVideoMoneyParams(page));
    }

    public static void eventStat(String name, String tag) {
        // Both eventStat overloads post to /user/api/stat; this one sends name and tag, the other
        // adds a category through getStatWithContentParams.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/stat",
                new BaseCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(String url, Object result, int code) {
                        Logger2.logInfo(TAG, "eventStat onResponse");
                    }

                    @Override
                    public void onError(String tag, int code) {
                        // Inside onError the parameter tag hides the method's tag; neither value
                        // is logged.
                        Logger2.logInfo(TAG, "eventStat onFailure");
                    }
                },
                RequestParams.getStatParams(name, tag));
    }

    public static void eventStat(String name, String category, String tag) {
        // Three-argument form: category travels alongside name and tag, and the callback logs the
        // same way as in the two-argument form.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/stat",
                new BaseCallback<Object>(Object.class) {
                    @Override
                    public void onSuccess(String url, Object result, int code) {
                        Logger2.logInfo(TAG, "eventStat onResponse");
                    }

                    @Override
                    public void onError(String tag, int code) {
                        Logger2.logInfo(TAG, "eventStat onFailure");
                    }
                },
                RequestParams.getStatWithContentParams(name, category, tag));
    }

    public static void noticeFloatingViewClick(String idx) {
        // Both callbacks are empty, so the click report is sent with no logging and no result for
        // anyone.
        HttpRequester.fetchWithToken(MyApplication.getAppContext(), getBaseUrl() + "/user/api/noticeFloatingViewClick",
                new BaseCallback<Object>(Object.class) {
                    @Override
                    public void onError(String tag, int code) {

                    }

                    @Override
                    public void onSuccess(String url, Object result, int code) {

                    }

                },
                RequestParams.getIdParams(idx));
    }
}
