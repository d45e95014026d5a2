/*
 * Holds the state of a cash withdrawal: amount, withdrawal method type, method-specific account or
 * code, WeChat timing and follow flags, and a pending-review total. Which optional fields carry
 * values depends on type. account and redeemCode remain null when the type does not supply them.
 */
package com.app.pocketmoney.bean.cash;

public class CashStatusEntity {
    /**
     * Amount as text, while checkMoney is a double; mixing the two needs parsing.
     */
    public String money;
    public String account;  //type==2的时候才回返回
    public String redeemCode; //type==3的时候才返回
    public String weixinMoney;
    /**
     * The unit is seconds, so multiply by 1000 before comparing with millisecond clocks.
     */
    public int weixinTimeOut;  //微信兑换返回，提交间隔时间（*/s）
    public int weixinFocus;  //1表示关注公众号，其他没有关注
    public int type;  //1. 微信，2. 支付宝，3. 快猫
    public double checkMoney;  //审核积攒金额
    public String createdAt;
    public int flag;

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getWeixinTimeOut() {
        return weixinTimeOut;
    }

    public void setWeixinTimeOut(int weixinTimeOut) {
        this.weixinTimeOut = weixinTimeOut;
    }

    public String getAccount() {
        return account;
    }

    public int getFlag() {
        return flag;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public double getCheckMoney() {
        return checkMoney;
    }

    public int getType() {
        return type;
    }

    public int getWeixinFocus() {
        return weixinFocus;
    }

    public String getWeixinMoney() {
        return weixinMoney;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCheckMoney(double checkMoney) {
        this.checkMoney = checkMoney;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeixinFocus(int weixinFocus) {
        this.weixinFocus = weixinFocus;
    }

    public void setWeixinMoney(String weixinMoney) {
        this.weixinMoney = weixinMoney;
    }

    /**
     * Declared after the accessors above, but these are still ordinary instance fields. Their
     * position in the class has no effect on their values or their defaults, which are both 0.
     */
    public int weixinDoPayment;
    /**
     * Defaults to 0, the not-withdrawable case, if it is never set.
     */
    public int hasWeixinPay;  //领取微信金额，1为金额小30但可提， 0为微信金额。小于30，不可提

    public int getHasWeixinPay() {
        return hasWeixinPay;
    }

    public int getWeixinDoPayment() {
        return weixinDoPayment;
    }

    public void setHasWeixinPay(int hasWeixinPay) {
        this.hasWeixinPay = hasWeixinPay;
    }

    public void setWeixinDoPayment(int weixinDoPayment) {
        this.weixinDoPayment = weixinDoPayment;
    }
}
