/*
 * Gives five xml resource ids, consecutive from 0x7f130000 to 0x7f130004; their top half, 0x7f13,
 * keeps them distinct from the ids in the other classes.
 */
package com.app.pocketmoney;

/**
 * xml资源id引用
 */
public final class R$xml {
    public static final int accessibility_service_config = 0x7f130000;
    public static final int ad_provider_paths = 0x7f130001;
    public static final int file_paths = 0x7f130002;
    public static final int provider_paths = 0x7f130003;
    public static final int update_cache_path = 0x7f130004;
}
