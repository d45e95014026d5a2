/*
 * Holds one plurals resource id, 0x7f0e0000, as a compile-time int constant.
 */
package com.app.pocketmoney;

/**
 * plurals资源id引用
 */
public final class R$plurals {
    public static final int hwpush_delete_tip = 0x7f0e0000;
}
