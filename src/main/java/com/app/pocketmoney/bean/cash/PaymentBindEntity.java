package com.app.pocketmoney.bean.cash;

/**
 * Reply of user/api/checkPaymentInfo.
 */
public class PaymentBindEntity {

    /**
     * 1 means the account was accepted; any other value is a refusal. An int, so unset reads as 0.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
