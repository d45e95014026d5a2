package app.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IntentLauncher {
    /**
     * Opens the installed app pkg with the given intent flags. False when it has no launcher
     * activity.
     */
    public static boolean launchPackage(Context context, String pkg, int flags) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        intent.addFlags(flags);
        context.startActivity(intent);
        return true;
    }

    /** Opens url in whichever app handles it (a browser), from any context. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Pings url in the background (a HEAD request, so a file behind it is not fetched again);
     * the answer is ignored.
     */
    public static void trackUrl(Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(20000);
                    connection.setReadTimeout(20000);
                    connection.getResponseCode();
                } catch (Exception ignore) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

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
