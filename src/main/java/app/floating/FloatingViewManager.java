/*
 * Schedules and shows floating red-packet views for one host page, and keeps a process-wide copy
 * of their configuration current. loadFloatingViews fetches the configuration into
 * FloatingConfigCache and notifies the static observers. Each manager then calls loadAndSchedule
 * to read its page's list and post one delayed display task per entry on its PausableHandler,
 * which pause and resume forward to. A display either binds and starts FloatingService (all-page
 * entries on an Activity host) or adds a FloatingMaskView inside the page. The listener made for
 * each display marks entries consumed, routes clicks, and undoes the binding or the view tracking
 * on close.
 */
package app.floating;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.app.pocketmoney.bean.config.FloatingViewEntity;
import com.app.pocketmoney.bean.config.FloatingViewEntity.FloatingViewInfo;
import com.app.pocketmoney.widget.floating.FloatingMaskView;
import com.app.pocketmoney.widget.floating.FloatingService;
import com.app.pocketmoney.widget.floating.FloatingView;

import app.core.PausableHandler;
import app.core.UserApi;
import app.core.config.floating.FloatingConfigCache;
import d.a.a.net.callback.BaseCallback;
import app.net.params.ActionRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 浮动红包管理器:
 * 支持全局页面及多页面设置不同浮动红包
 */
public class FloatingViewManager {
    
    /**
     * 通知当前浮动红包列表发生变化（调取接口重新加载后）
     */
    private static FloatingObservable observable     = new FloatingObservable();

    /**
     * Carries the delayed display tasks posted by loadAndSchedule, so pause and resume act on
     * them.
     */
    private PausableHandler           messageHandler;

    /**
     * The page's list as last read from the cache by loadAndSchedule; null if the cache had none.
     */
    private List<FloatingViewInfo>    floatingInfos;

    /**
     * The single connection shared by all all-page displays of this manager; null until first
     * bound and again after unbindService.
     */
    private ServiceConnection         serviceConnection;

    /**
     * In-page views shown by showInfoFor; each one is removed again in onClose.
     */
    private List<FloatingView>        floatingViews  = new ArrayList<>();

    /**
     * Supplies the page key used for every cache lookup and consumption mark, and the context and
     * window that views go into.
     */
    private FloatingHost              host;

    /**
     * 为当前 {@link android.app.Activity} 或者 {@link Fragment} 创建红包处理时需要的工具
     */
    public FloatingViewManager(FloatingHost host) {
        this.host = host;
        messageHandler = new PausableHandler() {
            @Override
            public boolean shouldQueue(Message msg) {
                // Answering true for every message puts every display task under the handler's
                // queueing while it is paused.
                return true;
            }
        };
    }

    /**
     * 暂停显示红包
     */
    public void pause() {
        messageHandler.pause();
    }

    /**
     * 恢复显示红包
     */
    public void resume() {
        messageHandler.resume();
    }

    /**
     * 为当前页面加载当前页面需要的红包数据
     * 注意需要在 {@link FloatingViewManager#loadFloatingViews(Context)} 设置数据
     */
    public void loadAndSchedule() {
        // Reads only what an earlier loadFloatingViews stored; before that succeeds, this may
        // yield null and nothing is scheduled.
        floatingInfos = FloatingConfigCache.getFloatingInfos(host.getPageKey());
        if (floatingInfos == null) {
            return;
        }
        for (final FloatingViewInfo info : floatingInfos) {
            messageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInfoFor(info);
                }
            }, info.getAppear() > 0 ? info.getAppear() : 0);
        }
    }

    /**
     * 添加浮动广告界面
     *
     * @param view         广告界面
     * @param layoutParams 窗口参数
     * @param isService    是否是系统Service广告
     */
    public void addFloatingView(FloatingView view, WindowManager.LayoutParams layoutParams,
        boolean isService) {
        host.addFloatingView(view, layoutParams, isService);
    }

    /**
     * 获取当前上下文
     *
     * @return {@link Context}
     */
    public Context getContext() {
        return host.getHostContext();
    }

    /**
     * 添加对浮动红包列表更新事件观察者
     *
     * @param observer 观察者
     */
    public static void addObserver(FloatingObserver observer) {
        // Observers live on a static observable, so they hear reloads made for any page until they
        // are removed.
        observable.addObserver(observer);
    }

    /**
     * 删除对浮动红包列表更新事件观察者
     *
     * @param observer 观察者
     */
    public static void removeObserver(FloatingObserver observer) {
        observable.deleteObserver(observer);
    }

    /**
     * 预加载红包数据
     *
     * @param context 上下文
     */
    public static void loadFloatingViews(Context context) {
        UserApi.getFloatViewConfig(new BaseCallback<FloatingViewEntity>(FloatingViewEntity.class) {
            @Override
            public void onSuccess(String tag, FloatingViewEntity result, int requestloadtime) {
                FloatingConfigCache.setFloatingEntity(result);
                // java.util.Observable ignores notifyObservers unless setChanged was called first,
                // so the order of these two calls matters.
                observable.setChanged();
                observable.notifyObservers();
            }
            @Override
            public void onError(String tag, int requestloadtime) {
            }
        });
    }

    /**
     * 页面是否存在有红包数据
     *
     * @param host 界面
     * @return true or false
     */
    public static boolean hasFloatingInfo(FloatingHost host) {
        if (FloatingConfigCache.getFloatingEntity() == null) {
            // Returns false until some load has succeeded, before the page key is checked.
            return false;
        }
        return FloatingConfigCache.hasFloatingInfo(host.getPageKey());
    }

    private void showInfoFor(final FloatingViewInfo info) {
        String pageKey = host.getPageKey();
        // "once" entries are marked consumed when shown, whereas "once_click" and "once_close" are
        // marked only in the listener.
        if ("once".equals(info.getRepeat())) {
            FloatingConfigCache.markConsumed(pageKey, info);
        }
        FloatingViewListener listener = createListener();
        // A Fragment host never takes the service path, even for an all-page entry; it gets an
        // in-page view instead.
        if (info.isAllPage() && host instanceof Activity) {
            Activity activity = (Activity) host;
            Intent intent = new Intent(activity, FloatingService.class);
            intent.putExtra("action", "show");
            intent.putExtra("info", info);
            intent.putExtra("page", pageKey);
            // Binding hands the listener to the service through the connection; starting it as
            // well keeps the service running until onClose stops it.
            activity.bindService(intent, createServiceConnection(listener), Context.BIND_AUTO_CREATE);
            activity.startService(intent);
        } else {
            FloatingMaskView floatingView = new FloatingMaskView(this);
            floatingView.setFloatingListener(listener);
            floatingView.show(info);
            floatingViews.add(floatingView);
        }
    }

    private FloatingViewListener createListener() {
        return new FloatingViewListener() {
            @Override
            public void onClick(FloatingView floatingView, FloatingViewInfo entity) {
                if ("once_click".equals(entity.getRepeat())) {
                    FloatingConfigCache.markConsumed(host.getPageKey(),
                        entity);
                }
                Activity activity;
                // Hosts that are neither Activity nor Fragment end here, so their clicks only
                // record consumption.
                if (host instanceof Activity) {
                    activity = (Activity) host;
                } else if (host instanceof Fragment) {
                    activity = ((Fragment) host).getActivity();
                } else {
                    return;
                }
                String bigSensorsId = "_FLOATING_VIEW";
                if ("center".equals(entity.getPosition())){
                    // The id becomes "_FLOATING_VIEW_CENTER" for centered entries and stays
                    // "_FLOATING_VIEW" otherwise.
                    bigSensorsId = bigSensorsId + "_CENTER";
                }
                ActionRouter.routeAction(activity, entity.getAction(),
                    entity.getUrl(),bigSensorsId);
            }

            @Override
            public void onClose(FloatingView floatingView, FloatingViewInfo entity) {
                if ("once_close".equals(entity.getRepeat())) {
                    FloatingConfigCache.markConsumed(host.getPageKey(),
                        entity);
                }
                if (entity.isAllPage() && host instanceof Activity) {
                    Activity activity = (Activity) host;
                    // A service both bound and started ends only after it is unbound and stopped,
                    // so both steps are needed.
                    unbindService();
                    activity.stopService(new Intent(getContext(), FloatingService.class));
                } else {
                    // In-page views only leave the tracking list here; what the view does on
                    // screen is up to FloatingMaskView.
                    floatingViews.remove(floatingView);
                }
            }
        };
    }

    /**
     * Ends the all-page service binding, if any: on close, or when the host activity is destroyed
     * while the view still shows.
     */
    public void unbindService() {
        if (serviceConnection != null && host instanceof Activity) {
            ((Activity) host).unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    private ServiceConnection createServiceConnection(final FloatingViewListener listener) {
        // One connection is kept per manager until it is unbound, so only the listener from the
        // first call is captured and handed to the service.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    // The cast holds only while the service returns its LocalBinder, as it does
                    // when running in this process.
                    FloatingService.LocalBinder binder = (FloatingService.LocalBinder) iBinder;
                    FloatingService service = binder.getService();
                    service.setFloatingListener(listener);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
        }
        return serviceConnection;
    }

    /**
     * Adapts java.util.Observer to a no-argument callback; the observable and argument passed to
     * update are dropped.
     */
    public static abstract class FloatingObserver implements Observer {
        @Override
        public void update(Observable observable, Object o) {
            onChanged();
        }
        
        protected abstract void onChanged();
    }
    
    /**
     * Observable.setChanged is protected, so it is widened to public so that loadFloatingViews can
     * call it.
     */
    private static class FloatingObservable extends Observable {
        
        @Override
        public synchronized void setChanged() {
            super.setChanged();
        }
    }
    
    /**
     * Implemented by the page, Activity or Fragment, that owns a manager; only Activity hosts get
     * the service and click-routing paths.
     */
    public static interface FloatingHost {
        
        /**
         * Key used both to look up the page's entries and to mark them consumed.
         */
        String getPageKey();
        
        Context getHostContext();

        void addFloatingView(FloatingView view, WindowManager.LayoutParams layoutParams,
            boolean isService);
    }
}
