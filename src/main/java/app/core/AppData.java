/*
 * Holds the app's in-memory user state (balance, tasks, daily share, invite and profile data, news
 * categories) in a lazily created singleton. It answers display decisions by combining remote
 * config from ConfigHolder and AppConfigHolder with counters kept in UserPrefs. The entity fields
 * stay null until their setters are called, so their getters may return null. The config-based
 * getters fall back to null, zero or a fixed default when no config is loaded, so they can be
 * called before config arrives.
 */
package app.core;

import android.text.TextUtils;

import com.app.pocketmoney.bean.ConfigObj;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.bean.entity.CompletedTasksEntity;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.InviteInfoEntity;
import com.app.pocketmoney.bean.my.MyInfoEntity;
import com.app.pocketmoney.bean.news.NewsCategoryEntity;
import com.app.pocketmoney.bean.task.Task;
import com.app.pocketmoney.bean.task.TasksEntity;

import app.lib.core.common.system.info.AppInfo;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.ConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;

import app.prefs.LaunchPrefs;
import app.prefs.UserPrefs;

import util.system.SpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppData {
    public static AppData instance;
    public BalanceEntity balance;
    public TasksEntity tasks;
    public DailyShareEntity dailyShare;
    public InviteInfoEntity inviteInfo;
    public MyInfoEntity myInfo;
    public String rewardUrl;
    public int taskState;
    /**
     * Keyed by task type; getCurrentTaskType reads it to pick which type applies.
     */
    public Map<Integer, Task> taskMap;
    /**
     * Maps a string key to a two-element array holding a value and an auxiliary value.
     */
    public Map<String, int[]> intCache;
    public List<NewsCategoryEntity> categories;
    public int selectedTaskType;

    public void onLocalFlagChanged(boolean flag) {
    }

    public void onCompletedTasks(CompletedTasksEntity entity) {
    }

    public AppData() {
        this.intCache = new HashMap();
        // Allocated once and never replaced, so a list obtained from getCategories keeps seeing
        // later updates made through setCategories.
        this.categories = new ArrayList(12);
        this.taskState = 0;
        // -1 marks that no task type is selected, matching the -1 that getCurrentTaskType returns
        // when no type applies.
        this.selectedTaskType = -1;
    }

    public static synchronized AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }

        return instance;
    }

    public BalanceEntity getBalance() {
        return this.balance;
    }

    public boolean isShowMyPageAd() {
        ConfigObj configObj = ConfigHolder.get();
        if (configObj == null) {
            return false;
        } else {
            return ConfigHolder.get().getShowMyPageAd() == 1;
        }
    }

    /**
     * Works once: it marks the tip as shown before returning true, so with the tip enabled it
     * returns true on the first call and false on every later call until the stored flag is reset.
     */
    public boolean tryShowRewardTip() {
        if (!UserPrefs.isRewardTipEnabled()) {
            return false;
        } else if (UserPrefs.isRewardTipShown()) {
            return false;
        } else {
            UserPrefs.setRewardTipShown(true);
            return true;
        }
    }

    public int getSelectedTaskType() {
        return this.selectedTaskType;
    }

    public void setSelectedTaskType(int selectedType) {
        this.selectedTaskType = selectedType;
    }

    public int getTaskState() {
        return this.taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTasks(TasksEntity tasks) {
        this.tasks = tasks;
    }

    public DailyShareEntity getDailyShare() {
        return this.dailyShare;
    }

    public void setDailyShare(DailyShareEntity dailyShare) {
        this.dailyShare = dailyShare;
    }

    public InviteInfoEntity getInviteInfo() {
        return this.inviteInfo;
    }

    public void setInviteInfo(InviteInfoEntity inviteInfo) {
        this.inviteInfo = inviteInfo;
    }

    public MyInfoEntity getMyInfo() {
        return this.myInfo;
    }

    public void setMyInfo(MyInfoEntity userInfo) {
        this.myInfo = userInfo;
    }

    public boolean canShowRewardVideoInHome() {
        ConfigObj configObj = ConfigHolder.get();
        if (configObj == null) {
            return false;
        } else if (ConfigHolder.get().getRewardVideo() == null) {
            return false;
        } else {
            ConfigObj.RewardVideo rewardVideo = ConfigHolder.get().getRewardVideo();
            // All five conditions must hold. The home flag is 1, the remaining time is not
            // negative, the current epoch-millisecond time has reached the enable time, fewer than
            // 5 reward videos were counted overall, and fewer than 2 were counted on home.
            // Example: counts of 4 overall and 1 on home pass; a home count of 2 blocks it.
            return rewardVideo.getShowInHome() == 1 && rewardVideo.getRemainTime() >= 0 && (new Date()).getTime() >= rewardVideo.getEnableTime() && UserPrefs.getRewardVideoCount() < 5 && UserPrefs.getHomeRewardVideoCount() < 2;
        }
    }

    public boolean canShowRewardVideoInArticle() {
        ConfigObj configObj = ConfigHolder.get();
        if (configObj == null) {
            return false;
        } else if (ConfigHolder.get().getRewardVideo() == null) {
            return false;
        } else {
            ConfigObj.RewardVideo rewardVideo = ConfigHolder.get().getRewardVideo();
            // Same checks as for home, but only the article counter is limited, to fewer than 2;
            // the overall count is not checked here.
            return rewardVideo.getShowInArticle() == 1 && rewardVideo.getRemainTime() >= 0 && (new Date()).getTime() >= rewardVideo.getEnableTime() && UserPrefs.getArticleRewardVideoCount() < 2;
        }
    }

    public boolean canShowRewardVideoInSign() {
        ConfigObj configObj = ConfigHolder.get();
        if (configObj == null) {
            return false;
        } else if (ConfigHolder.get().getRewardVideo() == null) {
            return false;
        } else {
            ConfigObj.RewardVideo rewardVideo = ConfigHolder.get().getRewardVideo();
            // The sign page has no count limits; only the flag, the remaining time and the enable
            // time are checked.
            return rewardVideo.getShowInSign() == 1 && rewardVideo.getRemainTime() >= 0 && (new Date()).getTime() >= rewardVideo.getEnableTime();
        }
    }

    public int getRemainingRewardVideoCount() {
        if (ConfigHolder.get() == null) {
            return 0;
        } else if (ConfigHolder.get().getRewardVideo() == null) {
            return 0;
        } else {
            ConfigObj.RewardVideo rewardVideo = ConfigHolder.get().getRewardVideo();
            // Total minus used: 5 total and 3 used gives 2, and a used count above the total gives
            // a negative result.
            return rewardVideo.getTotalCount() - rewardVideo.getCount();
        }
    }

    public String getRewardUrl() {
        if (TextUtils.isEmpty(this.rewardUrl)) {
            // Built from the invite code only when no URL is stored, then cached, so a later
            // change of invite code is not reflected unless setRewardUrl replaces the URL.
            this.rewardUrl = "http://reward.example/readReward.html?code=" + this.getInviteCode();
        }

        return this.rewardUrl;
    }

    public void setRewardUrl(String rewardUrl) {
        // Null or empty input is ignored, so this cannot clear a stored URL.
        if (TextUtils.isEmpty(rewardUrl)) {
            return;
        }

        this.rewardUrl = rewardUrl;
    }

    public TasksEntity getTasks() {
        return this.tasks;
    }

    public void setTaskMap(Map<Integer, Task> taskMap) {
        this.taskMap = taskMap;
    }

    /**
     * Returns the first type present in the fixed priority order 16, 2, 12, 13, 14, 1, 15. For
     * example, a map holding types 1 and 13 gives 13. A null map, or one with none of these keys,
     * gives -1.
     */
    public int getCurrentTaskType() {
        if (this.taskMap == null) {
            return -1;
        } else if (this.taskMap.containsKey(16)) {
            return 16;
        } else if (this.taskMap.containsKey(2)) {
            return 2;
        } else if (this.taskMap.containsKey(12)) {
            return 12;
        } else if (this.taskMap.containsKey(13)) {
            return 13;
        } else if (this.taskMap.containsKey(14)) {
            return 14;
        } else if (this.taskMap.containsKey(1)) {
            return 1;
        } else {
            return this.taskMap.containsKey(15) ? 15 : -1;
        }
    }

    public void setLocalFlag(boolean value) {
        LaunchPrefs.setAdShown(value);
    }

    public boolean isLocalSwitchOn() {
        return LaunchPrefs.isAdShown();
    }

    public void saveInReviewStatus(boolean value) {
        // Stores the current version name alongside the flag, pairing the review status with the
        // version it was saved under.
        SpUtils.putString("version_in_review", AppInfo.getVersionName());
        SpUtils.putBoolean("status_in_review", value);
    }

    public String getCashMode() {
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getCashMode() : null;
    }

    public String getToastieType() {
        // Unlike the other config getters, this falls back to "TOAST" rather than null when no
        // config is loaded.
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getToastieType() : "TOAST";
    }

    public String getHomepageHost() {
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getHomepageHost() : null;
    }

    public String getDeviceId() {
        // Concatenating with an empty string turns the device id into a String whatever its
        // declared type.
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getDeviceId() + "" : null;
    }

    public String getInviteCode() {
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getInviteCode() : null;
    }

    public int getFixedAdCount() {
        return ConfigHolder.get() != null ? ConfigHolder.get().getFixedAdCount() : 0;
    }

    public int getRegistrationDays() {
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getRegistrationDays() : 0;
    }

    // Seconds since the stored install timestamp; stores the current time when none is saved yet
    public Long getInstallDuration() {
        Long now = System.currentTimeMillis() / 1000L;
        Long start = SpUtils.getLong("install_timestamp", 0L);
        // The first call stores the current time and returns 0; with 1000 stored and a current
        // time of 1600, the result is 600.
        if (start == 0L) {
            SpUtils.putLong("install_timestamp", now);
            start = now;
        }

        return now - start;
    }

    public String getLoginType() {
        return LoginHolder.get() != null ? LoginHolder.get().getLoginType() : null;
    }

    public String getGroupId() {
        return AppConfigHolder.get() != null ? AppConfigHolder.get().getGroupId() : null;
    }

    public List<NewsCategoryEntity> getCategories() {
        return this.categories;
    }

    public void setCategories(List<NewsCategoryEntity> categories) {
        // A null list is ignored and the current entries are kept, while an empty list clears
        // them.
        if (categories == null) {
            return;
        }

        this.categories.clear();
        this.categories.addAll(categories);
    }

    public void putIntCache(String key, int intValue, int auxValue) {
        int[] storage = new int[]{intValue, auxValue};
        // Replaces any pair already stored under the same key.
        this.intCache.put(key, storage);
    }

    public int[] getIntCache(String key) {
        // Unknown keys give null; the array returned is the stored one, so writing into it changes
        // the cache.
        return this.intCache.get(key);
    }

    public float getExchangeRate() {
        // Without a loaded balance the rate defaults to 10000.
        return this.balance == null ? 10000.0F : this.balance.getExchangeRate();
    }

    public void setBalance(BalanceEntity balance) {
        this.balance = balance;
    }
}
