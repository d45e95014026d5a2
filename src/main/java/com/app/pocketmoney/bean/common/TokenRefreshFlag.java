/*
 * Holds one mutable boolean that says whether a token refresh is under way, and both the public
 * field and the accessors read and write that same value.
 */
package com.app.pocketmoney.bean.common;

/**
 * 记录是否在刷新Token
 */

public class TokenRefreshFlag {
    public boolean refreshing;

    public TokenRefreshFlag(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
