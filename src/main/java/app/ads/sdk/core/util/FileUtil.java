package app.ads.sdk.core.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {
    /** ADFileProvider 的 authority（清单里的 provider 用同一个值，路径见 xml/ad_provider_paths）。 */
    public static String getAuthority(Context context) {
        return context.getPackageName() + ".ads.fileprovider";
    }

    /** 7.0 起用 ADFileProvider 给出 content:// 地址，之前用 file:// 地址。 */
    public static Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, getAuthority(context), file);
        }
        return Uri.fromFile(file);
    }
}
