/*
 * Holds four int counters for a reward video: coin, view count, remainTime and totalCount. Each
 * reads 0 when unset, and nothing here ties count to totalCount, so any bound between them is left
 * to the caller.
 */
package com.app.pocketmoney.bean.entity;

public class RewardVideoMoneyEntity {

    public int coin;
    public int count; // 观看次数

    public int remainTime, totalCount;

    public int getCoin() {
        return coin;
    }

    public int getCount() {
        return count;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
