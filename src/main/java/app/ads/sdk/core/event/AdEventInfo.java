package app.ads.sdk.core.event;

import java.io.Serializable;

/**
 * 随广告落地页（ADsWebViewActivity）一起传入的广告信息：是否允许下载、下载完是否打开、
 * 点击和安装要上报的地址。
 */
public class AdEventInfo implements Serializable {
    /** 安装完成后请求 installUrl */
    public boolean installTrack;
    /** 打开落地页时请求 clickUrl */
    public boolean trackClick;
    /** 落地页里的下载链接由应用自己下载 */
    public boolean downloadEnabled;
    /** 安装完成后打开 openPackage */
    public boolean openAfterInstall;
    public String packageName;
    public String installUrl;
    public String clickUrl;
    public String openPackage;
    public String appName;
}
