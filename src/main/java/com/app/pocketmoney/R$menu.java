/*
 * Holds the single menu resource id, 0x7f0c0000, as a compile-time int constant.
 */
package com.app.pocketmoney;

/**
 * 菜单id
 */
public final class R$menu {
    public static final int ads_normal_web_view = 0x7f0c0000;
}
