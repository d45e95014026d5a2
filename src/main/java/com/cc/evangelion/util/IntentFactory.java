package com.cc.evangelion.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;

import com.cc.evangelion.NERV;
import com.cc.evangelion.Rei;

import java.io.IOException;

/**
 * Intent生成工厂
 */
public class IntentFactory {

    /**
     * 创建App的启动Intent
     */
    public static PendingIntent getLaunchPendingIntent(Context context, Rei app) {
        return PendingIntent.getActivity(context,
                1,
                getLaunchIntentViaService(context, app),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static PendingIntent getLaunchPendingIntent(Context context,
                                                       int index,
                                                       String packageName) {
        return PendingIntent.getActivity(context,
                index,
                getLaunchIntent(context, packageName),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 创建App的安装Intent
     */
    public static PendingIntent getInstallPendingIntent(Context context, Rei app) {
        return PendingIntent.getService(context,
                0,
                getInstallIntentViaService(context, app),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 创建一个空的Intent
     *
     * @param context {@link android.content.Context}
     */
    public static PendingIntent getEmptyPendingIntent(Context context) {
        return PendingIntent.getActivity(context,
                0,
                new Intent(),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 创建下载重试的Intent
     *
     * @return {@link android.app.PendingIntent}
     */
    public static PendingIntent getRetryDownloadPendingIntent(Context context, Rei app) {
        Intent intent = new Intent(context, NERV.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("app", app);
        intent.putExtra("retryDownload", bundle);
        return PendingIntent.getService(context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * 获取应用的启动Intent
     *
     * @param context context
     * @param app     app
     * @return 启动有误则返回null
     */
    public static Intent getLaunchIntent(Context context, Rei app) {
        return context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * 获取应用的启动Intent
     *
     * @param context     context
     * @param packageName packageName
     * @return 启动有误则返回null
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * 获取应用的启动Intent 由service启动
     *
     * @param context context
     * @param app     app
     * @return Intent Intent
     */
    public static Intent getLaunchIntentViaService(Context context, Rei app) {
        Intent intent = new Intent(context, NERV.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("app", app);
        intent.putExtra("launch", bundle);
        return intent;
    }

    /**
     * 获取App的安装Intent
     */
    public static Intent getInstallIntent(Rei app) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            String[] command = {"chmod", "644", app.getStorePath().getAbsolutePath()};
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri fileUri;
        if (android.os.Build.VERSION.SDK_INT <= 23) {
            fileUri = Uri.fromFile(app.getStorePath());
        } else {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            fileUri = Uri.parse("file://" + app.getStorePath().getAbsolutePath());
        }
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (DeviceUtil.isHuawei()) {
            intent.putExtra("caller_package", "com.huawei.appmarket");
        }
        return intent;
    }

    /**
     * 获取App的安装Intent 由service启动
     */
    public static Intent getInstallIntentViaService(Context context, Rei app) {
        Intent intent = new Intent(context, NERV.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("app", app);
        intent.putExtra("install", bundle);
        return intent;
    }

}
