package com.app.pocketmoney.bean.login;

/**
 * The WeChat user-info reply (raw JSON, no envelope). Only the union id is read. An error reply
 * has no unionid key, so getUnionid then returns null.
 */
public class WechatUserInfoEntity {

    public String unionid;

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
