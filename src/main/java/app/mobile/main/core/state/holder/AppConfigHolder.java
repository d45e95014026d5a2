package app.mobile.main.core.state.holder;

import com.app.pocketmoney.bean.LoginObj;

/**
 * 登录接口返回的 LoginObj（用户配置），进程内只保留一份。get 和 getConfig 返回同一个对象，
 * 未登录或登出后为 null。
 */
public class AppConfigHolder {
    public static volatile LoginObj loginObj;

    public static LoginObj get() {
        return loginObj;
    }

    public static LoginObj getConfig() {
        return loginObj;
    }

    public static void set(LoginObj obj) {
        loginObj = obj;
    }

    public static void setConfig(LoginObj obj) {
        loginObj = obj;
    }

    public static void setLoginInfo(LoginObj obj) {
        loginObj = obj;
    }
}
