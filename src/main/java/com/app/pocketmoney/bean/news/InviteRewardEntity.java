package com.app.pocketmoney.bean.news;

/**
 * Reply of user/api/inviteReward.
 */
public class InviteRewardEntity {

    /**
     * The amount as a string; null or empty means nothing to show.
     */
    public String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
