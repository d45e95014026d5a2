package app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class IntentLauncher {
    /**
     * Saves the bitmap as a PNG in the app's pictures folder (no storage permission needed) and
     * asks the media scanner to index it. The file is named after name, or after the url's hash
     * when name is empty. Returns the file, or null if nothing was saved.
     */
    public static File saveImage(Context context, String name, String url, Bitmap bitmap) {
        if (context == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
            }
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String base = name == null ? "" : name.replaceAll("[^A-Za-z0-9._-]", "_");
            if (base.length() == 0) {
                base = Integer.toHexString(String.valueOf(url).hashCode());
            }
            File file = new File(dir, base.endsWith(".png") ? base : base + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            } catch (Throwable ignore) {
            }
            return file;
        } catch (Throwable e) {
            return null;
        }
    }
}
