package com.cc.evangelion.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public class FileUtil {

    /**
     * 如果文件存在，删除
     *
     * @param file_path：删除的文件路径
     */
    public static void deleteFile(String file_path) {
        File file = new File(file_path);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static String dirPath(Context context) {
        String dir;
        boolean isExternalStorageDirectoryEnable = (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"));
        if (isExternalStorageDirectoryEnable) {
            dir = Environment.getExternalStorageDirectory().getPath();
        } else {
            File cacheDir = context.getExternalCacheDir();
            dir = (cacheDir != null ? cacheDir : context.getCacheDir()).getPath();
        }
        return dir;
    }
}
