/*
 * Holds a list of payment options, each pairing an amount with a payment type label.
 */
package com.app.pocketmoney.bean.cash;

import java.util.List;

public class PaymentOptionsEntity {
    /**
     * money : 0.2
     * type : 微信钱包
     */

    public List<PaymentOption> payment;

    public List<PaymentOption> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentOption> payment) {
        this.payment = payment;
    }

    /**
     * Static nested class. money is a float, so values like 0.2 are stored approximately and
     * should be formatted for display, not compared exactly.
     */
    public static class PaymentOption {
        public float money;
        public String type;

        public float getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
