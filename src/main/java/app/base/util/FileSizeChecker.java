package app.base.util;

import android.content.Context;

import java.io.File;

public class FileSizeChecker {
    /** True when the app's download storage has more than size bytes free. */
    public static boolean hasEnoughSpace(Context context, long size) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getUsableSpace() > size;
    }
}
