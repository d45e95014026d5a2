/*
 * Returns true only for the exact MEDIA_MOUNTED state, so read-only mounts report false.
 */
package util.system;

import android.os.Environment;

/**
 * @function 对存储媒体的判断是否是被挂载
 */
public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        boolean canRead = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        return canRead;
    }
}
