/*
 * Carries a user's balance and earnings, mostly in two forms each: a float amount in money and a
 * count in coins. It also holds an exchange rate, an invite count and per-source totals. It only
 * stores values and no method computes one field from another, so the money and coin figures agree
 * only if whoever fills them keeps them in agreement.
 */
package com.app.pocketmoney.bean.entity;

/**
 * 余额实体类
 */

public class BalanceEntity {
    public float remainingMoney; //剩余余额，现金的单位
    public int remainingCoin; //剩余余额金币单位
    /**
     * Held as given. This class never applies it to convert coins to money or back.
     */
    public float exchangeRate; //汇率
    public float todayMoney; //今日已赚，现金的单位
    public int todayCoin; //今日已赚金币单位
    public float yesterdayMoney; //昨日已赚，现金的单位
    /**
     * Unlike todayCoin and totalCoin, this coin figure is a float, and its getter and setter take
     * and return float too.
     */
    public float yesterdayCoin; //昨日已赚金币单位
    public float totalMoney; //累计已领，现金的单位
    public int totalCoin;//累计金币
    public int inviteCount;//邀请好友数量
    public float totalCash;//累计已提现 现金的单位
    /**
     * inviteMoney and downloadMoney are per-source totals. Nothing here checks that they add up to
     * totalMoney or to any other total.
     */
    public float inviteMoney;//累计收益（邀请徒弟的收益），邀请徒弟得金币现金单位
    public float downloadMoney;//累计收益（下载得金币数），下载赚钱得金币现金单位

    public float getDownloadMoney() {
        return downloadMoney;
    }

    public void setDownloadMoney(float downloadMoney) {
        this.downloadMoney = downloadMoney;
    }

    public float getInviteMoney() {
        return inviteMoney;
    }

    public void setInviteMoney(float inviteMoney) {
        this.inviteMoney = inviteMoney;
    }

    public float getTotalCash() {
        return totalCash;
    }

    public void setTotalCash(float totalCash) {
        this.totalCash = totalCash;
    }

    public float getRemainingMoney() {
        return remainingMoney;
    }

    public void setRemainingMoney(float remainingMoney) {
        this.remainingMoney = remainingMoney;
    }

    public float getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(float exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public float getTodayMoney() {
        return todayMoney;
    }

    public void setTodayMoney(float todayMoney) {
        this.todayMoney = todayMoney;
    }

    public float getYesterdayMoney() {
        return yesterdayMoney;
    }

    public void setYesterdayMoney(float yesterdayMoney) {
        this.yesterdayMoney = yesterdayMoney;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getRemainingCoin() {
        return remainingCoin;
    }

    public void setRemainingCoin(int remainingCoin) {
        this.remainingCoin = remainingCoin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    public void setTodayCoin(int todayCoin) {
        this.todayCoin = todayCoin;
    }

    public float getYesterdayCoin() {
        return yesterdayCoin;
    }

    public void setYesterdayCoin(float yesterdayCoin) {
        this.yesterdayCoin = yesterdayCoin;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }
}
