package com.app.pocketmoney.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import app.net.params.FileStorage;

import java.util.ArrayList;

public class AppInstallReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance; a queued name stays until its package is added.
     */
    public static ArrayList<String> pendingInstalls = new ArrayList<>(10);
    public static String downloadDirectory = Environment.getExternalStorageDirectory() + "/Download/";

    public String apkPath;

    /**
     * Ignores names already queued, so each APK is deleted at most once.
     */
    public static void queueInstall(String pkgName) {
        if (!pendingInstalls.contains(pkgName)) {
            pendingInstalls.add(pkgName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_PACKAGE_ADDED:
                // delete APK
                String pkgName = intent.getData().getSchemeSpecificPart();
                if (pendingInstalls != null && pendingInstalls.remove(pkgName)) {
                    // Relies on downloads being saved as "<pkgName>.apk" in the Download
                    // folder.
                    apkPath = downloadDirectory + pkgName + ".apk";
                    FileStorage.deleteFile(apkPath);
                }
                break;
        }
    }

}
