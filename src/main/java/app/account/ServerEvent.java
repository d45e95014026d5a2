/*
 * Six constants: a success and a failure pair each for heartbeat, login and third-party login.
 */
package app.account;

/**
 * 为了标识是哪个事件
 */
public enum ServerEvent {
    HEART_BEAT_SUCCESS, HEART_BEAT_FAILURE,
    LOGIN_SUCCESS, LOGIN_FAILURE,
    LOGIN_THIRD_SUCCESS, LOGIN_THIRD_FAILURE,
}
