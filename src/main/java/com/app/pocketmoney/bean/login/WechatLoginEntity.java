package com.app.pocketmoney.bean.login;

/**
 * The WeChat OAuth code-for-token reply (raw JSON, no envelope). Field names are the JSON keys.
 * An error reply has none of them, so every getter then returns null.
 */
public class WechatLoginEntity {

    public String access_token;
    public String openid;
    public String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
