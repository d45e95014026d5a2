/*
 * Holds a payment result: an int flag, the amount as a double, and a reason string. The amount is
 * numeric here, unlike the String amounts in sibling classes.
 */
package com.app.pocketmoney.bean.cash;

public class DoPaymentEntity {
    public int flag;
    public double money;
    public String reason;

    public int getFlag() {
        return flag;
    }

    public double getMoney() {
        return money;
    }

    public String getReason() {
        return reason;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
