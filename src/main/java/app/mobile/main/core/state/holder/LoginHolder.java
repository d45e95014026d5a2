package app.mobile.main.core.state.holder;

import com.app.pocketmoney.bean.TokenObj;
import com.app.pocketmoney.bean.common.TokenRefreshFlag;

/**
 * heartBeat 返回的 TokenObj（token、登录类型），get 和 getLoginObj 返回同一个对象。
 * lock 既是刷新 token 时的同步锁，也记录是否正在刷新。
 */
public class LoginHolder {
    public static final TokenRefreshFlag lock = new TokenRefreshFlag(false);
    public static volatile TokenObj tokenObj;

    public static TokenObj get() {
        return tokenObj;
    }

    public static TokenObj getLoginObj() {
        return tokenObj;
    }

    public static void set(TokenObj obj) {
        tokenObj = obj;
    }

    /** 刷新后的 token 整个替换旧的。 */
    public static void updateToken(TokenObj obj) {
        tokenObj = obj;
    }
}
