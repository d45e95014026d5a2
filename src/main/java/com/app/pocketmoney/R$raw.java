/*
 * Holds one raw resource id, 0x7f0f0000, as a compile-time int constant.
 */
package com.app.pocketmoney;

/**
 * raw资源id引用
 */
public final class R$raw {
    public static final int income = 0x7f0f0000;
}
