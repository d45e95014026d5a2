/*
 * Holds the outcome fields of doing a task: a task id, an amount, an integer flag and a daily
 * reward amount, with plain accessors. flag has no defined values here, and the float amounts are
 * stored as given without rounding or checks.
 */
package com.app.pocketmoney.bean.entity;

/**
 * 做任务实体类
 */

public class DoTaskEntity {

    public int taskId; //任务ID
    public float money; //金币余额
    public int flag;
    public float dailyLotteryReward; //连续完成任务每天奖励余额

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public float getDailyLotteryReward() {
        return dailyLotteryReward;
    }

    public void setDailyLotteryReward(float dailyLotteryReward) {
        this.dailyLotteryReward = dailyLotteryReward;
    }
}
