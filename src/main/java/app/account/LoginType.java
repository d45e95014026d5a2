/*
 * Enumerates three login methods as plain constants that carry no extra data.
 */
package app.account;

/**
 * 登录类型
 */
public enum LoginType {
    WECHAT, QQ, PHONE;
}
