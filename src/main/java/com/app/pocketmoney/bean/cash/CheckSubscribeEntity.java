/*
 * Holds a nickname and an int subscribe code; both are public fields with plain getters and
 * setters that touch nothing else.
 */
package com.app.pocketmoney.bean.cash;

public class CheckSubscribeEntity {
    public String nickName;
    public int subscribe;

    public String getNickName() {
        return nickName;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
