package app.prefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import app.net.params.CryptoUtil;
import util.system.SpUtils;

/**
 * 用户相关的本地记录，存在 SpUtils 的默认文件里。
 * 激励视频次数和阅读奖励上限按天记录，换一天重新计数。
 */
public class UserPrefs {
    private static final String KEY_UDID = "user_udid";
    private static final String KEY_ACCOUNT = "user_account";
    private static final String KEY_PASSWORD = "user_password";
    private static final String KEY_UNION_ID = "user_union_id";
    private static final String KEY_AGREEMENT_CHECKED = "agreement_checked";
    private static final String KEY_QQ_GROUP_KEY = "qq_group_key";
    private static final String KEY_QQ_GROUP_NUMBER = "qq_group_number";
    private static final String KEY_REWARD_TIP_ENABLED = "reward_tip_enabled";
    private static final String KEY_REWARD_TIP_SHOWN = "reward_tip_shown";
    private static final String KEY_NEED_SHOW_BADGE = "need_show_badge";
    private static final String KEY_APP_START_TIMES = "app_start_times";
    private static final String KEY_FIRST_NEWS_REWARD = "first_news_reward";
    private static final String KEY_RED_READ_TIPS_1 = "red_read_tips_1_shown";
    private static final String KEY_RED_READ_TIPS_2 = "red_read_tips_2_shown";
    private static final String KEY_READ_TOO_LONG_COUNT = "read_too_long_tips_count";
    private static final String KEY_READ_TOO_LONG_NEWS_ID = "read_too_long_news_id";
    // 以下按天计数
    private static final String KEY_READ_REWARD_LIMIT = "read_reward_limit_reached";
    private static final String KEY_REWARD_VIDEO_MAIN_SHOW = "reward_video_main_show";
    private static final String KEY_REWARD_VIDEO_MAIN_CLOSE = "reward_video_main_close";
    private static final String KEY_REWARD_VIDEO_DIALOG_DISMISS = "reward_video_dialog_dismiss";

    /** 设备唯一标识，第一次读取时生成并保存。 */
    public static String getUdid() {
        String udid = SpUtils.getString(KEY_UDID, null);
        if (udid == null || udid.length() == 0) {
            udid = UUID.randomUUID().toString().replace("-", "");
            SpUtils.putString(KEY_UDID, udid);
        }
        return udid;
    }

    public static String getAccount() {
        return SpUtils.getString(KEY_ACCOUNT, null);
    }

    public static void setAccount(String account) {
        SpUtils.putString(KEY_ACCOUNT, account);
    }

    public static String getPassword() {
        return SpUtils.getString(KEY_PASSWORD, null);
    }

    public static void setPassword(String password) {
        SpUtils.putString(KEY_PASSWORD, password);
    }

    /** 游客账号：用设备标识作账号。 */
    public static void saveDefaultAccount() {
        setAccount(getUdid());
    }

    /** 游客账号的密码：账号的 MD5。 */
    public static void savePasswordHash() {
        setPassword(CryptoUtil.md5(getAccount()));
    }

    /** 微信或 QQ 登录后账号换成第三方的 openId，不再是设备标识。 */
    public static boolean isThirdPartyAccount() {
        String account = getAccount();
        return account != null && account.length() > 0 && !account.equals(getUdid());
    }

    public static void setUnionId(String unionId) {
        SpUtils.putString(KEY_UNION_ID, unionId);
    }

    public static boolean isAgreementChecked() {
        return SpUtils.getBoolean(KEY_AGREEMENT_CHECKED, false);
    }

    public static void setAgreementChecked(boolean checked) {
        SpUtils.putBoolean(KEY_AGREEMENT_CHECKED, checked);
    }

    public static String getQqGroupKey() {
        return SpUtils.getString(KEY_QQ_GROUP_KEY, "");
    }

    public static String getQqGroupNumber() {
        return SpUtils.getString(KEY_QQ_GROUP_NUMBER, "");
    }

    public static boolean isRewardTipEnabled() {
        return SpUtils.getBoolean(KEY_REWARD_TIP_ENABLED, true);
    }

    public static boolean isRewardTipShown() {
        return SpUtils.getBoolean(KEY_REWARD_TIP_SHOWN, false);
    }

    public static void setRewardTipShown(boolean shown) {
        SpUtils.putBoolean(KEY_REWARD_TIP_SHOWN, shown);
    }

    /** 提现入口的小红点，点过一次后不再显示。 */
    public static boolean isNeedShowBadge() {
        return SpUtils.getBoolean(KEY_NEED_SHOW_BADGE, true);
    }

    public static void setNeedShowBadge(boolean need) {
        SpUtils.putBoolean(KEY_NEED_SHOW_BADGE, need);
    }

    public static void incrementAppStartTimes() {
        SpUtils.putInt(KEY_APP_START_TIMES, SpUtils.getInt(KEY_APP_START_TIMES, 0) + 1);
    }

    /** 第一次阅读奖励带额外奖励，显示过后清掉。 */
    public static boolean isFirstNewsReward() {
        return SpUtils.getBoolean(KEY_FIRST_NEWS_REWARD, true);
    }

    public static void setFirstNewsReward(boolean first) {
        SpUtils.putBoolean(KEY_FIRST_NEWS_REWARD, first);
    }

    public static boolean isRedReadTips1Shown() {
        return SpUtils.getBoolean(KEY_RED_READ_TIPS_1, false);
    }

    public static void setRedReadTips1Shown(boolean shown) {
        SpUtils.putBoolean(KEY_RED_READ_TIPS_1, shown);
    }

    public static boolean isRedReadTips2Shown() {
        return SpUtils.getBoolean(KEY_RED_READ_TIPS_2, false);
    }

    public static void setRedReadTips2Shown(boolean shown) {
        SpUtils.putBoolean(KEY_RED_READ_TIPS_2, shown);
    }

    public static int getReadTooLongTipsCount() {
        return SpUtils.getInt(KEY_READ_TOO_LONG_COUNT, 0);
    }

    public static void increaseReadTooLongTipsCount() {
        SpUtils.putInt(KEY_READ_TOO_LONG_COUNT, getReadTooLongTipsCount() + 1);
    }

    public static String getReadTooLongNewsId() {
        return SpUtils.getString(KEY_READ_TOO_LONG_NEWS_ID, null);
    }

    public static void setReadTooLongNewsId(String newsId) {
        SpUtils.putString(KEY_READ_TOO_LONG_NEWS_ID, newsId);
    }

    /** 今天的阅读奖励是否已达上限。 */
    public static boolean isReadRewardLimitReached() {
        return getDailyCount(KEY_READ_REWARD_LIMIT) > 0;
    }

    public static void setReadRewardLimitReached() {
        SpUtils.putString(KEY_READ_REWARD_LIMIT + "_day", today());
        SpUtils.putInt(KEY_READ_REWARD_LIMIT, 1);
    }

    /** 首页激励视频弹窗今天显示的次数。 */
    public static int getRewardVideoCount() {
        return getDailyCount(KEY_REWARD_VIDEO_MAIN_SHOW);
    }

    public static void recordRewardVideoMainShow() {
        increaseDailyCount(KEY_REWARD_VIDEO_MAIN_SHOW);
    }

    /** 首页激励视频弹窗今天被关掉的次数。 */
    public static int getHomeRewardVideoCount() {
        return getDailyCount(KEY_REWARD_VIDEO_MAIN_CLOSE);
    }

    public static void recordRewardVideoMainClose() {
        increaseDailyCount(KEY_REWARD_VIDEO_MAIN_CLOSE);
    }

    /** 文章页激励视频弹窗今天被关掉的次数。 */
    public static int getArticleRewardVideoCount() {
        return getDailyCount(KEY_REWARD_VIDEO_DIALOG_DISMISS);
    }

    public static void recordRewardVideoDialogDismissed() {
        increaseDailyCount(KEY_REWARD_VIDEO_DIALOG_DISMISS);
    }

    private static int getDailyCount(String key) {
        if (!today().equals(SpUtils.getString(key + "_day", null))) {
            return 0;
        }
        return SpUtils.getInt(key, 0);
    }

    private static void increaseDailyCount(String key) {
        int count = getDailyCount(key) + 1;
        SpUtils.putString(key + "_day", today());
        SpUtils.putInt(key, count);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
