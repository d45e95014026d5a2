/*
 * Holds a sign-in streak length, whether today is signed, and the accumulated streak amount.
 * isSignedToday has no accessors and is used only as a public field.
 */
package com.app.pocketmoney.bean.entity;

/**
 * 每日签到实体类
 */

public class DailySignEntity {

    public int signInDays; //连签天数
    public boolean isSignedToday = false; //签到状态
    public double signInMoney; //连签金额累计额


    public int getSignInDays() {
        return signInDays;
    }

    public void setSignInDays(int signInDays) {
        this.signInDays = signInDays;
    }

    public double getSignInMoney() {
        return signInMoney;
    }

    public void setSignInMoney(double signInMoney) {
        this.signInMoney = signInMoney;
    }
}
