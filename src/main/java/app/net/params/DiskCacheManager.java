/*
 * Stores UTF-8 strings in a DiskLruCache with one value per entry. getInstance creates the single
 * manager, and its constructor opens the cache into the static field cache. The other methods
 * return null or false while that field is null, so getInstance must have run first. put and get
 * hash their keys with CacheUtils.hashKey, while getEditor, openStream and remove use the key
 * exactly as given.
 */
package app.net.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.app.pocketmoney.app.MyApplication;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.jakewharton.disklrucache.DiskLruCache;

/**
 * 硬盘缓存的管理类
 */
public class DiskCacheManager {
    /**
     * Shared by the static helpers and the instance methods; it stays null if opening fails.
     */
    public static DiskLruCache cache;
    public static DiskCacheManager instance;
    public static Context context;

    public DiskCacheManager() {
        context = MyApplication.getAppContext();
        openCache(context);
    }

    /**
     * 获取指定key的编辑器，正在被编辑时返回null
     */
    public static DiskLruCache.Editor getEditor(final String key) {
        // Besides the case where the entry is already being edited, null also comes back when the
        // cache never opened or when edit throws IOException.
        DiskLruCache.Editor editor = null;
        if (cache == null) {
            return null;
        }
        try {
            editor = cache.edit(key);
            if (editor == null) {
                String string = "the entry spcified key:" + key
                        + " is editing by other . ";
            }
            return editor;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads value 0, the only value per entry since the cache is opened with valueCount 1. Null
     * means no entry, no open cache, or a read error.
     */
    public static InputStream openStream(String key) {
        InputStream is = null;
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return is;
            }
            return snapshot.getInputStream(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key is not hashed here, so removing something stored by put needs
     * CacheUtils.hashKey(key) first.
     */
    public static boolean remove(String key) {
        if (cache == null) {
            return false;
        }
        try {
            return cache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Open DiskLruCache
     */
    public DiskLruCache openCache(Context context) {
        // Find the dir for the cache
        File cacheDir = getDiskCacheDir(context, "DiskLruCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Limits the cache to 10 * 1024 * 1024 = 10485760 bytes. Passing the version code as
        // appVersion makes DiskLruCache discard existing entries after an app update.
        try {
            // Create a diskLruCache in current app storage
            cache = DiskLruCache.open(cacheDir, CacheUtils.getAppVersionCode(context), 1, 10 * 1024
                    * 1024);
        } catch (IOException e) {
            // A failed open is reported to analytics and leaves cache null, which the other
            // methods treat as a miss.
            Analytics.trackError(new Exception("DiskLruCache Open Error : " + e, e));
            e.printStackTrace();
        }
        return cache;
    }

    public File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or built in and getExternalCacheDir
        // returns a directory; otherwise the internal cache dir is used. Either way the result is
        // <dir>/DiskLruCache.
        if ((CacheUtils.isExternalStorageMounted() ||
                !Environment.isExternalStorageRemovable()) &&
                context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static DiskCacheManager getInstance() {
        if (instance == null) {
            synchronized (DiskCacheManager.class) {
                if (instance == null) {
                    instance = new DiskCacheManager();
                }
            }
        }
        return instance;
    }

    public void put(String key, @NonNull String jsonStr) {
        // Turns an arbitrary key, such as a URL, into 32 lowercase hex characters. get applies the
        // same hash, so both reach the same entry.
        key = CacheUtils.hashKey(key);
        DiskLruCache.Editor editor = null;
        BufferedWriter writer = null;
        try {
            editor = getEditor(key);
            // A null editor means the entry is busy or the cache is closed, and the write is
            // dropped silently.
            if (editor == null) {
                return;
            }
            OutputStream out = editor.newOutputStream(0);
            writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(jsonStr);
            // Closing before commit flushes the buffered text into the entry's file, so commit
            // publishes the whole string.
            writer.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            try {
                // Abort releases the edit and discards the partial write, so a later put can edit
                // the entry.
                editor.abort();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String get(String key) {
        key = CacheUtils.hashKey(key);
        try {
            InputStream inputStream = openStream(key);
            if (inputStream == null) {
                return null;
            }
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            // Reads in 2048-byte chunks until -1 and decodes as UTF-8, matching how put wrote the
            // text.
            byte[] bytes = new byte[2048];
            int len = 0;
            while ((len = inputStream.read(bytes)) != -1) {
                arrayOutputStream.write(bytes, 0, len);
            }
            inputStream.close();
            arrayOutputStream.close();
            byte[] data = arrayOutputStream.toByteArray();
            String jsonStr = new String(data, "UTF-8");
            return jsonStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class CacheUtils {
        /**
         * 判断外部存储是否已挂载
         */
        public static boolean isExternalStorageMounted() {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }

        public static int getAppVersionCode(Context context) {
            int versionCode = 1;
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return versionCode;
        }

        /**
         * 使用MD5算法对传入的key进行摘要并返回，失败时使用hashCode
         */
        public static String hashKey(String key) {
            String cacheKey;
            try {
                // MD5 yields 16 bytes, so the key becomes 32 hex characters. If MD5 is
                // unavailable, the decimal hashCode is used instead, and it may start with '-'.
                final MessageDigest mDigest = MessageDigest.getInstance("MD5");
                mDigest.update(key.getBytes());
                cacheKey = bytesToHex(mDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                cacheKey = String.valueOf(key.hashCode());
            }
            return cacheKey;
        }

        /**
         * 讲MD5值对应的byte数组转换成16进行的字符串
         */
        public static String bytesToHex(byte[] bytes) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps a negative byte into 0..255, so -1 gives "ff". A single
                // digit gets a leading zero, so 0x0A becomes "0a" and every byte yields two
                // characters.
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        }
    }
}
