/*
 * Holds a token string with its login type, an int flag and an int timestamp. Each public field
 * also has a getter and setter that read and write it directly.
 */
package com.app.pocketmoney.bean;

public class TokenObj {
    public String token;
    public String loginType;
    public int flag;
    public int timestamp;

    public int getFlag() {
        return flag;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getToken() {
        return token;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
