/*
 * Carries a group number and its key as two strings, each with a plain getter and setter and no
 * checks on either value.
 */
package com.app.pocketmoney.bean.entity;

public class QQGroupEntity {

    public String qqGroupNum, qqGroupKey;

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getQqGroupNum() {
        return qqGroupNum;
    }

    public void setQqGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public void setQqGroupNum(String qqGroupNum) {
        this.qqGroupNum = qqGroupNum;
    }
}
