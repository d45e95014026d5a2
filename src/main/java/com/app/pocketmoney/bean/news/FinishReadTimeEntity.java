/*
 * Holds the result of finishing a read timer. Coin and money amounts, their extra counterparts and
 * today's read money are Strings passed through unparsed, while readRewardTime and showRewardVideo
 * are ints that read 0 when absent.
 */
package com.app.pocketmoney.bean.news;

public class FinishReadTimeEntity {

    public String coin, extraCoin, extraMoney, money;

    public int readRewardTime;// 阅读奖励时间
    /**
     * showRewardVideo is an int rather than a boolean, so the caller must interpret its value,
     * including the default 0.
     */
    public int showRewardVideo;// 是否显示视频奖励
    public String todayReadMoney;

    public String getCoin() {
        return coin;
    }

    public String getExtraCoin() {
        return extraCoin;
    }

    public String getExtraMoney() {
        return extraMoney;
    }

    public String getMoney() {
        return money;
    }

    public int getReadRewardTime() {
        return readRewardTime;
    }

    public int getShowRewardVideo() {
        return showRewardVideo;
    }

    public String getTodayReadMoney() {
        return todayReadMoney;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setExtraCoin(String extraCoin) {
        this.extraCoin = extraCoin;
    }

    public void setExtraMoney(String extraMoney) {
        this.extraMoney = extraMoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setReadRewardTime(int readRewardTime) {
        this.readRewardTime = readRewardTime;
    }

    public void setShowRewardVideo(int showRewardVideo) {
        this.showRewardVideo = showRewardVideo;
    }

    public void setTodayReadMoney(String todayReadMoney) {
        this.todayReadMoney = todayReadMoney;
    }
}
