/*
 * Static entry point that starts the network layer, binds the NERV service and forwards task
 * requests to it. `init` stores the context, initialises Longinus, binds, and on a background
 * thread sends a one-time device overview and records the top package. Each task call uses the
 * bound binder in `dummyPlug` when connected, otherwise NERV's in-process instance, and otherwise
 * only starts binding and drops the request. The shared static state (`context`, `connection`,
 * `dummyPlug`) means `init` or a list load must set the context before binding can happen.
 * `isTaskCanBeDone` and `makeTaskCanBeDone` check and request the monitoring access each task kind
 * needs.
 */
package com.cc.evangelion;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.cc.evangelion.activator.monitor.MonitorFactory;
import com.cc.evangelion.activator.monitor.ProcMonitor;
import com.cc.evangelion.common.Statistic;
import com.cc.evangelion.helper.SharedPreferenceHelper;
import com.cc.evangelion.network.Longinus;
import com.cc.evangelion.util.DeviceInfoUtils;
import com.cc.evangelion.webview.WebActivity;

public class SEELE {

    /**
     * Created in the static block, so it exists before any `bindService` call.
     */
    public static ServiceConnection connection;
    /**
     * Set and cleared only by the connection callbacks; null until the service connects.
     */
    public static DummyPlug dummyPlug;
    /**
     * Null until `init` or a list load sets it. While null, `bindService` does nothing.
     */
    public static Context context;

    static {
        initConnection();
    }

    /**
     * @param cxt       ApplicationContext
     * @param debugMode 是否是调试模式
     * @param listener  返回结果的监听器
     */
    public static void init(final Context cxt, boolean debugMode, final LinkConnectLiquid listener) {
        context = cxt;
        Longinus.initialize(cxt.getApplicationContext(), null, listener, debugMode);
        bindService();
        // Runs the upload and the top-package lookup off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // A stored flag limits the device overview to one upload per installation, and
                    // only on Lollipop or later.
                    if (!SharedPreferenceHelper.hasUploadDeviceOverview(cxt)) {
                        Statistic.uploadEvent(cxt.getApplicationContext(), "Model&Version", DeviceInfoUtils.getDeviceOverview());
                        SharedPreferenceHelper.uploadedDeviceOverview(cxt);
                    }

                }

                // Runs on every version, on each `init`.
                SharedPreferenceHelper.setTopPackageName(cxt, ProcMonitor.getInstance().getTopPackage(cxt));
            }
        }).start();
    }

    /**
     * 绑定NERV服务
     */
    public static void bindService() {
        if (context == null) return;
        // Binds through the application context so the binding is not tied to an activity's
        // lifetime.
        context.getApplicationContext().bindService(new Intent(context, NERV.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 服务签到
     *
     * @param rei 签到任务
     */
    public static void signApp(Rei rei) {
        // Without a bound service the request is dropped, not queued. The caller must call again
        // after the connection is up. A service already created (it runs in this process) takes
        // the call directly, as in reinit.
        try {
            if (dummyPlug != null) {
                dummyPlug.signApp(rei);
            } else if (NERV.instance != null) {
                NERV.instance.signApp(rei);
            } else {
                bindService();
                return;
            }
        } catch (RemoteException e) {
            Statistic.uploadError(context, e);
            e.printStackTrace();
        }
    }

    /**
     * 下载任务
     *
     * @param rei 下载任务
     */
    public static void downloadApp(Rei rei) {
        try {
            // Same three-way dispatch as `signApp`. Without a service the download request is
            // dropped.
            if (dummyPlug != null) {
                dummyPlug.downloadApp(rei);
            } else if (NERV.instance != null) {
                NERV.instance.downloadApp(rei);
            } else {
                bindService();
                return;
            }
        } catch (RemoteException e) {
            Statistic.uploadError(context, e);
            e.printStackTrace();
        }
    }

    /**
     * 做任务
     *
     * @param rei 任务
     */
    public static void doTask(Rei rei) {
        try {
            // Same dispatch; a dropped task must be requested again once connected.
            if (dummyPlug != null) {
                dummyPlug.doTask(rei);
            } else if (NERV.instance != null) {
                NERV.instance.doTask(rei);
            } else {
                bindService();
                return;
            }
        } catch (RemoteException e) {
            Statistic.uploadError(context, e);
            e.printStackTrace();
        }
    }

    /**
     * 重新初始化服务
     *
     * @param enable 传给服务的开关
     */
    public static void reinit(boolean enable) {
        try {
            if (dummyPlug != null) {
                dummyPlug.reinit(enable);
            } else if (NERV.instance != null) {
                NERV.instance.reinit(enable);
            } else {
                // Unlike the task methods there is no explicit return here, but the flag is still
                // not delivered.
                bindService();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            Statistic.uploadError(context, e);
        }
    }

    /**
     * 从网络刷新任务列表
     *
     * @param cxt      ApplicationContext
     * @param listener 监听任务列表刷新的任务广播
     */
    public static void loadTaskList(Context cxt, LinkConnectLiquid listener) {
        // Binds before the network load so the service is likely connected by the time a task is
        // picked.
        bindEarly(cxt);
        Longinus.loadTaskList(cxt, listener);
    }

    /**
     * 刷新商家签到列表
     *
     * @param cxt      ApplicationContext
     * @param listener 监听商家签到列表刷新的监听广播
     */
    public static void loadSignedAppList(Context cxt, LinkConnectLiquid listener) {
        bindEarly(cxt);
        Longinus.loadSignedAppList(cxt, listener);
    }

    /**
     * Binds NERV when the lists load, so the service is up before the user picks a task from
     * them. Without init the context is taken from here.
     */
    private static void bindEarly(Context cxt) {
        if (context == null && cxt != null) {
            context = cxt.getApplicationContext();
        }
        if (dummyPlug == null) {
            bindService();
        }
    }

    public static void initConnection() {
        connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder binder) {
                // For an in-process service this gives the local object, otherwise a proxy whose
                // calls can throw RemoteException.
                dummyPlug = DummyPlug.Stub.asInterface(binder);
            }

            public void onServiceDisconnected(ComponentName className) {
                // After a disconnect, calls fall back to `NERV.instance` or start a rebind.
                dummyPlug = null;
            }
        };
    }

    /**
     * @param context ApplicationContext
     * @param tk      需要判断是否可做的任务
     * @return Boolean
     */
    public static boolean isTaskCanBeDone(Context context, Rei tk) {
        // LEGEND is checked on every version. Before Lollipop all other kinds pass. From Lollipop
        // on, STEPWISE needs usage-stats access, and DOWNLOAD or SIGN need it when the timing mode
        // uses it or the device runs N or later. SEARCH always passes; for example, SIGN on
        // Android 6 with that mode off returns true.
        if (tk.getType() == Rei.LEGEND) {
            return MonitorFactory.isLegendTaskAvailable(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (tk.getType() == Rei.STEPWISE) {
                return MonitorFactory.isOpenUsageStats(context);
            } else if (tk.getType() == Rei.DOWNLOAD || tk.getType() == Rei.SIGN) {
                boolean app_use = MonitorFactory.timingTaskModeIsUsageOnLollipop(context);
                if (app_use) {
                    return MonitorFactory.isOpenUsageStats(context);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    return MonitorFactory.isOpenUsageStats(context);
                } else {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * @param context ApplicationContext
     * @param rei     任务
     */
    public static void makeTaskCanBeDone(Context context, Rei rei) {
        if (rei.getType() == Rei.LEGEND) {
            MonitorFactory.enableLegendTaskMonitor(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, any non-LEGEND kind, SEARCH included, goes through the
            // usage-stats request.
            MonitorFactory.performUsageStats(context);
        }
    }

    /**
     * 打开内部的webView
     *
     * @param connc context
     * @param code  传给WebActivity的代码
     */
    public static void openWebViewActivity(Context connc, int code) {
        connc.startActivity(WebActivity.getIntent(connc, code));
    }

    /**
     * 设置用户ID
     *
     * @param context context
     * @param id      用户ID
     */
    public static void setUserId(Context context, String id) {
        // Sends the id to the server first, then stores it locally.
        Longinus.postUserId(context, id);
        SharedPreferenceHelper.setUserId(context, id);
    }
}
