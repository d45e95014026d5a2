/*
 * Holds withdrawal choices: allowed amounts as strings, payment types with bind state and real
 * name, and daily exchange chances with a minimum amount and the days until they open. Each list
 * is null until set.
 */
package com.app.pocketmoney.bean.cash;

import java.util.List;

public class PaymentTypesEntity {

    public List<String> money;
    public List<PaymentType> type;
    public List<PaymentChance> paymentChance;

    public List<String> getMoney() {
        return money;
    }

    public List<PaymentChance> getPaymentChance() {
        return paymentChance;
    }

    public List<PaymentType> getType() {
        return type;
    }

    public void setMoney(List<String> money) {
        this.money = money;
    }

    public void setPaymentChance(List<PaymentChance> paymentChance) {
        this.paymentChance = paymentChance;
    }

    public void setType(List<PaymentType> type) {
        this.type = type;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * PaymentTypesEntity; PaymentChance below works the same way.
     */
    public class PaymentType{
        /**
         * Boxed Boolean, so it is null when unset. Unboxing it into a boolean, as in if
         * (getBind()), then throws NullPointerException.
         */
        public Boolean bind;
        public String name;
        public String realName;

        public Boolean getBind() {
            return bind;
        }

        public String getName() {
            return name;
        }

        public String getRealName() {
            return realName;
        }

        public void setBind(Boolean bind) {
            this.bind = bind;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }

    public class PaymentChance{
        /**
         * The minimum amount is kept as text, like the outer money list, so parse it before
         * comparing.
         */
        public String money;  //每日兑换机会的最低提现金额
        public int remainDays;  //还有多少天开启兑换

        public String getMoney() {
            return money;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }
    }
}
