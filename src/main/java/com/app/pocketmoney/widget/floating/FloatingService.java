/*
 * A service that owns one FloatingNoMaskView, created in onCreate. A start intent carries an
 * "action" extra: "show" displays the view with the serialized info extra, and "dismiss" hides it.
 * A bound client gets a LocalBinder, reaches this service through it, and sets the listener that
 * receives the view's click and close callbacks.
 */
package com.app.pocketmoney.widget.floating;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.app.pocketmoney.bean.config.FloatingViewEntity;

import app.floating.FloatingViewListener;

public class FloatingService extends Service {
    public FloatingViewListener floatingListener;

    public FloatingView floatingView;

    /**
     * Forwards the listener to the view. onCreate has already created the view by the time a
     * client is bound.
     */
    public void setFloatingListener(FloatingViewListener floatingListener) {
        this.floatingListener = floatingListener;

        floatingView.setFloatingListener(floatingListener);
    }

    public class LocalBinder extends Binder {
        public FloatingService getService() {
            return FloatingService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatingView = new FloatingNoMaskView(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can pass a null intent when it restarts the service, so that case does
        // nothing, and neither does an unknown action.
        if (intent != null) {
            String action = intent.getStringExtra("action");
            if ("show".equals(action)) {
                // show() ignores this call if the view is already showing.
                FloatingViewEntity.FloatingViewInfo info = (FloatingViewEntity.FloatingViewInfo) intent.getSerializableExtra("info");
                floatingView.show(info);
            } else if ("dismiss".equals(action)) {
                floatingView.dismiss();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
