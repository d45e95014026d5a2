/*
 * Gives six mipmap resource ids as compile-time int constants, consecutive from 0x7f0d0000 to
 * 0x7f0d0005 in ascending name order.
 */
package com.app.pocketmoney;

/**
 * mipmap资源id引用
 */
public final class R$mipmap {
    public static final int ic_ads_launcher = 0x7f0d0000;
    public static final int ic_launcher = 0x7f0d0001;
    public static final int ic_launcher_1_yuan = 0x7f0d0002;
    public static final int pull_arrow = 0x7f0d0003;
    public static final int refresh_progress = 0x7f0d0004;
    public static final int refresh_success = 0x7f0d0005;
}
