/*
 * Holds ad and reward-video settings: top-level switches and ad slot IDs, a list of AdView slot
 * entries, and one RewardVideo block. Every field is public and also has a plain getter and
 * setter, so both routes read and write the same value. RewardVideo's enableTime does not follow
 * remainTime by itself. calEnableTime must be called after remainTime is set to turn the remaining
 * seconds into an absolute time.
 */
package com.app.pocketmoney.bean;

import java.util.Date;
import java.util.List;

public class ConfigObj {
    public int fixedAdCount;
    public boolean showAd;
    public List<String> taoCommand;  //弹出淘宝口令
    public String splashAdId;  //闪屏广告位ID
    /**
     * Each entry is a separate ad slot with its own source, layout type, slot key and view ID. The
     * list is null until something sets it.
     */
    public List<AdView> adView;

    public String naviteExpressAdId;  //浮层广告ID
    public String inviteUrl;
    public int showMyPageAd;  //我的页面是否展示广告
    public RewardVideo rewardVideo;

    public List<AdView> getAdView() {
        return adView;
    }

    public int getFixedAdCount() {
        return fixedAdCount;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getNaviteExpressAdId() {
        return naviteExpressAdId;
    }

    public RewardVideo getRewardVideo() {
        return rewardVideo;
    }

    public int getShowMyPageAd() {
        return showMyPageAd;
    }

    public String getSplashAdId() {
        return splashAdId;
    }

    public List<String> getTaoCommand() {
        return taoCommand;
    }

    public boolean isShowAd() {
        return showAd;
    }

    public void setAdView(List<AdView> adView) {
        this.adView = adView;
    }

    public void setFixedAdCount(int fixedAdCount) {
        this.fixedAdCount = fixedAdCount;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setNaviteExpressAdId(String naviteExpressAdId) {
        this.naviteExpressAdId = naviteExpressAdId;
    }

    public void setRewardVideo(RewardVideo rewardVideo) {
        this.rewardVideo = rewardVideo;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setShowMyPageAd(int showMyPageAd) {
        this.showMyPageAd = showMyPageAd;
    }

    public void setSplashAdId(String splashAdId) {
        this.splashAdId = splashAdId;
    }

    public void setTaoCommand(List<String> taoCommand) {
        this.taoCommand = taoCommand;
    }

    /**
     * Static nested class, so it can be created without a ConfigObj instance, unlike AdView below.
     */
    public static class RewardVideo{
        public int count;
        public int totalCount;
        public int remainTime;
        public long enableTime;  //根据remainTime计算得到
        public int showInArticle;  //文章页面展示
        public int showInSign;  //签到页面展示
        public int showInHome;  //首页展示


        /**
         * Sets enableTime to the current epoch milliseconds plus remainTime seconds in
         * milliseconds. For example, remainTime 30 at a clock of 1,000,000 ms gives 1,030,000. A
         * negative remainTime leaves enableTime as it was, which is 0 unless it was set earlier.
         */
        public void calEnableTime(){
            if (remainTime >= 0){
                enableTime = new Date().getTime() + (remainTime * 1000);
            }
        }

        public int getCount() {
            return count;
        }

        public long getEnableTime() {
            return enableTime;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public int getShowInArticle() {
            return showInArticle;
        }

        public int getShowInHome() {
            return showInHome;
        }

        public int getShowInSign() {
            return showInSign;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * Overwrites whatever calEnableTime computed. The next calEnableTime call with a
         * non-negative remainTime replaces it again.
         */
        public void setEnableTime(long enableTime) {
            this.enableTime = enableTime;
        }

        /**
         * Does not refresh enableTime; call calEnableTime afterwards if the absolute time is
         * needed.
         */
        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }

        public void setShowInArticle(int showInArticle) {
            this.showInArticle = showInArticle;
        }

        public void setShowInHome(int showInHome) {
            this.showInHome = showInHome;
        }

        public void setShowInSign(int showInSign) {
            this.showInSign = showInSign;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * Non-static inner class: each instance holds a reference to an enclosing ConfigObj and cannot
     * be constructed without one, unlike RewardVideo.
     */
    public class AdView{
        public String source;  //广告来源，gdt/domob/csj/unknow

        public int adType;  //广告样式，1：列表，2：大图，3：大图/小图

        public String adKey;   //广告位id

        public String viewId;  //ViewId

        public String getAdKey() {
            return adKey;
        }

        public int getAdType() {
            return adType;
        }

        public String getSource() {
            return source;
        }

        public String getViewId() {
            return viewId;
        }

        public void setAdKey(String adKey) {
            this.adKey = adKey;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }
    }
}
