/*
 * Pairs an integer flag with the inviter's nickname; the accessors only copy values in and out,
 * and flag reads 0 when unset.
 */
package com.app.pocketmoney.bean.entity;

public class RegisterInviteEntity {

    public int flag;
    public String invitorNickName; // 邀请人的昵称

    public int getFlag() {
        return flag;
    }

    public String getInvitorNickName() {
        return invitorNickName;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInvitorNickName(String invitorNickName) {
        this.invitorNickName = invitorNickName;
    }
}
