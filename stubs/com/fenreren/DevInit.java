/* Stand-in for the DevInit offer-wall SDK (not served by any registry). Its offer server can't be reached
 * here: lists come back empty (on the main looper) and a download grants no points. */
package com.fenreren;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class DevInit {
    private static String userId;

    public static void setCurrentUserID(Context context, String id) {
        userId = id;
    }

    public static void initGoogleContext(Activity activity, String channel) {
    }

    public static void getList(Context context, int page, int size, final GetAdListListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getAdListSucceeded(new ArrayList());
            }
        });
    }

    public static void getTaskAdList(Context context, final GetAdTaskListListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.getAdListSucceeded(new ArrayList());
            }
        });
    }

    public static void download(Activity activity, String id, AdType type, final OnAddPointsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.addPointsFailed("");
            }
        });
    }
}
