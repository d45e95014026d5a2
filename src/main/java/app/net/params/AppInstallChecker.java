package app.net.params;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.app.pocketmoney.app.MyApplication;

/**
 * 查询某个应用是否已安装（微信、QQ 等），以及打开应用市场里本应用的详情页。
 */
public class AppInstallChecker {

    public static boolean isInstalled(String packageName) {
        return isPackageInstalled(MyApplication.getAppContext(), packageName);
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 去应用市场给本应用评分；没有应用市场时什么也不做。 */
    public static void openAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
