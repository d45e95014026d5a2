/*
 * Configures Glide's caches at startup. The memory cache and bitmap pool are cut to 30% of the
 * sizes MemorySizeCalculator picks for this device. Decoded images are cached on disk in an
 * "imagecache" folder under internal cache storage, capped at 100 MB. No components are
 * registered.
 */
package com.app.pocketmoney.third.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class MyGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        int memoryCacheSize;
        int bitmapPoolSize;
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        memoryCacheSize = calculator.getMemoryCacheSize();
        bitmapPoolSize = calculator.getBitmapPoolSize();


        // Example: a calculated memory cache of 20,000,000 bytes becomes 6,000,000, and the int
        // cast drops any fraction; the disk cap is 104,857,600 bytes.
        builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 0.3)))
                .setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 0.3)))
                .setDiskCache(new InternalCacheDiskCacheFactory(context, "imagecache", 100 * 1024 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
