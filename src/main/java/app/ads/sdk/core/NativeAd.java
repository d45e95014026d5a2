package app.ads.sdk.core;

/**
 * 一条原生广告：用完后要 destroy 释放。
 */
public interface NativeAd {

    void destroy();
}
