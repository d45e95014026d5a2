/*
 * Carries coin, money, share_coin and share_money amounts, all as Strings. No parsing, rounding or
 * range check happens here, and an unset amount stays null rather than zero.
 */
package com.app.pocketmoney.bean.my;

public class ActivityMoneyEntity {

    public String coin, money, share_coin, share_money;

    public String getCoin() {
        return coin;
    }

    public String getMoney() {
        return money;
    }

    public String getShare_coin() {
        return share_coin;
    }

    public String getShare_money() {
        return share_money;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setShare_coin(String share_coin) {
        this.share_coin = share_coin;
    }

    public void setShare_money(String share_money) {
        this.share_money = share_money;
    }
}
