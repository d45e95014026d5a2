package com.app.pocketmoney.bean.login;

/**
 * Reply of user/api/thirdLogin.
 */
public class ThirdLoginEntity {

    /**
     * 0 ok, 1 verify failed, 2 another account is bound, 3 user info will be replaced, 4 too many
     * devices. An int, so an unset flag reads as 0 (ok).
     */
    public int flag;
    /**
     * The bound account's nickname, used for flag 2.
     */
    public String nickName;
    /**
     * "qq" or "wechat" (guest accounts send "guest"); may be null.
     */
    public String loginType;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
}
