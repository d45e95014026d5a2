package com.app.pocketmoney.bean.entity;

/**
 * Reply of user/api/checkLuckyMoney.
 */
public class DidiRewardEntity {

    /**
     * The amount as a string; null or empty means no reward.
     */
    public String money;
    /**
     * When the reward was given, epoch seconds as a string. Callers parse it with Long.parseLong,
     * so it must be a whole number whenever money is set.
     */
    public String time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
