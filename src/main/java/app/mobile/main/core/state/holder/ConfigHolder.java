package app.mobile.main.core.state.holder;

import com.app.pocketmoney.bean.ConfigObj;

/**
 * 登录时下发的 ConfigObj（广告、激励视频等开关）。get 和 getConfig 返回同一个对象，未下发时为 null。
 */
public class ConfigHolder {
    public static volatile ConfigObj configObj;

    public static ConfigObj get() {
        return configObj;
    }

    public static ConfigObj getConfig() {
        return configObj;
    }

    public static void setConfig(ConfigObj obj) {
        configObj = obj;
    }
}
