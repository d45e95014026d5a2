/*
 * Gathers a user's state in one object: identity and invite details, balance and level as text, a
 * task list, a nested ConfigObj of ad settings, reading-reward counters, and version, region and
 * review flags. Fields are public and mirrored by getters and setters that read and write the same
 * field. The one exception is getCashMode, which substitutes a default when the field is unset.
 * Several numeric-looking values are Strings, so any arithmetic or comparison needs parsing first.
 */
package com.app.pocketmoney.bean;

import com.app.pocketmoney.bean.task.Task;

import java.util.List;

public class LoginObj{


    /**
     * The only numeric money value here; money, infoFlowRedReward and infoFlowRedRewardCoin are
     * all kept as Strings.
     */
    public double inviteReward;

    public String level;
    public String money;
    public String userId;
    public String deviceId;
    public String inviteUrl;  //邀请码链接
    public String inviteCode;  //邀请码

    public int applicationMode;  //1为每日任务模式，10日为长期任务模式，2为无任务模式
    public int isVerify;  //当前设备-是否实名
    public String notice;
    /**
     * Task comes from the task subpackage. The list is null until set, so check it before
     * iterating.
     */
    public List<Task> task;
    /**
     * getConfig hands back this same ConfigObj reference, so changes made through it are seen by
     * every holder of this LoginObj.
     */
    public ConfigObj config;

    /**
     * Stored as text like money, and paired with infoFlowRedRewardCoin for the same reading goal.
     */
    public String infoFlowRedReward;  //资讯阅读次数达到需要次数的钱数
    public String infoFlowRedRewardCoin;  //资讯阅读次数达到需要次数的金币数
    public String groupId;
    public int domobStartLoadTaskDay;  //多盟开启显示任务
    public int infoFlowRed = 0;
    /**
     * Starts at -1 rather than Java's default 0, so an object that never receives this field
     * reports the none state instead of not openable.
     */
    public int infoFlowStat = -1;  //资讯阅读红包状态码 1为可拆，0为不可拆，-1为无
    public String updateUrl;  //app更新链接
    public int inReview = 0;  //IOS审核
    public int readCount = 0;  //首页领现金 资讯阅读次数
    public String cashMode; //提现模式 native 原生，h5为跳转h5



    /**
     * Kept as a String even for the 0 case noted here, so compare it with equals on text, not as a
     * number or with ==.
     */
    public String registerVersionNumber;  //标记哪一天的新版，0为原版
    public String sensitiveArea;  //0为中国，1为港澳台
    public String toastieType;  //当前版本最新随机弹框样式
    public int registrationDays; // -1 原版 0 到 5 回款版


    public String homepageHost;  //首页跳转任务的域名




    /**
     * Returns "native" when cashMode was never set or was set to null, so callers always get a
     * non-null mode. Reading the public field directly skips this default and can yield null.
     */
    public String getCashMode() {
        return cashMode == null ? "native" : cashMode;
    }

    /**
     * Storing null is allowed; getCashMode then reports "native" again.
     */
    public void setCashMode(String cashMode) {
        this.cashMode = cashMode;
    }

    public String getRegisterVersionNumber() {
        return registerVersionNumber;
    }

    public void setRegisterVersionNumber(String registerVersionNumber) {
        this.registerVersionNumber = registerVersionNumber;
    }

    public String getSensitiveArea() {
        return sensitiveArea;
    }

    public void setSensitiveArea(String sensitiveArea) {
        this.sensitiveArea = sensitiveArea;
    }

    public String getToastieType() {
        return toastieType;
    }

    public void setToastieType(String toastieType) {
        this.toastieType = toastieType;
    }

    public int getRegistrationDays() {
        return registrationDays;
    }

    /**
     * The parameter name differs from the field, but it writes registrationDays.
     */
    public void setRegistrationDays(int registerDays) {
        this.registrationDays = registerDays;
    }


    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getDomobStartLoadTaskDay() {
        return domobStartLoadTaskDay;
    }

    public void setDomobStartLoadTaskDay(int domobStartLoadTaskDay) {
        this.domobStartLoadTaskDay = domobStartLoadTaskDay;
    }

    public ConfigObj getConfig() {
        return config;
    }

    public void setConfig(ConfigObj config) {
        this.config = config;
    }

    public int getIsVerify() {
        return isVerify;
    }

    public int getApplicationMode() {
        return applicationMode;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getMoney() {
        return money;
    }

    public String getNotice() {
        return notice;
    }

    public List<Task> getTask() {
        return task;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public int getInfoFlowRed() {
        return infoFlowRed;
    }

    public int getInfoFlowStat() {
        return infoFlowStat;
    }

    public String getInfoFlowRedReward() {
        return infoFlowRedReward;
    }

    public String getInfoFlowRedRewardCoin() {
        return infoFlowRedRewardCoin;
    }

    public void setInfoFlowRedRewardCoin(String infoFlowRedRewardCoin) {
        this.infoFlowRedRewardCoin = infoFlowRedRewardCoin;
    }

    public void setInfoFlowRedReward(String infoFlowRedReward) {
        this.infoFlowRedReward = infoFlowRedReward;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public int getInReview() {
        return inReview;
    }

    public void setInReview(int inReview) {
        this.inReview = inReview;
    }

    public void setIsVerify(int isVerify) {
        this.isVerify = isVerify;
    }

    public void setInfoFlowRed(int infoFlowRed) {
        this.infoFlowRed = infoFlowRed;
    }

    public void setInfoFlowStat(int infoFlowStat) {
        this.infoFlowStat = infoFlowStat;
    }

    public void setApplicationMode(int applicationMode) {
        this.applicationMode = applicationMode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setTask(List<Task> task) {
        this.task = task;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public double getInviteReward() {
        return inviteReward;
    }

    public void setInviteReward(double inviteReward) {
        this.inviteReward = inviteReward;
    }

    public String getHomepageHost() {
        return homepageHost;
    }

    public void setHomepageHost(String homepageHost) {
        this.homepageHost = homepageHost;
    }
}
