/*
 * Keeps one view and its window layout together so they can be added to and removed from the
 * window manager on the main thread. The constructor gets the window manager and builds a handler
 * on the context's main looper. show and hide post addView and removeView to that handler, so
 * window changes from any thread run in order on the main thread. setView and setLayoutParams must
 * be called before show, because the posted runnable reads the fields when it runs. Window manager
 * failures are logged, not thrown.
 */
package com.cc.evangelion.widget.toastie.overlay;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.cc.evangelion.common.Log;
import com.cc.evangelion.widget.IFloatingView;

public class Overlay implements IFloatingView {
    public static final String TAG = "Overlay";
    public static final String TYPE_SYSTEM_ALERT = "TYPE_SYSTEM_ALERT";
    public static final String TYPE_TOAST = "TYPE_TOAST";
    public Context mContext;
    public Handler mInnerHandler;
    public WindowManager mWindowManager;

    public WindowManager.LayoutParams mLayoutParams;
    public View mView;

    public Overlay(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mInnerHandler = new Handler(context.getMainLooper());
    }

    public Handler getmInnerHandler() {
        return mInnerHandler;
    }

    @Override
    public synchronized void hide() {
        // Posting keeps the removal behind any pending show on the same handler, so a hide right
        // after show removes the view just added. If the view was never added, removeView throws
        // and the message is only logged.
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWindowManager.removeView(mView);
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        });
    }

    public void setLayoutParams(WindowManager.LayoutParams lp) {
        mLayoutParams = lp;
    }

    public void setView(View view) {
        mView = view;
    }

    @Override
    public synchronized void show() {
        mInnerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mWindowManager.addView(mView, mLayoutParams);
                } catch (Exception e) {
                    Log.d(TAG, e.getMessage());
                }
            }
        });
    }

    /**
     * Text updates do nothing here; TimerOverlay adds its own overload that takes an int.
     */
    @Override
    public synchronized void update(String text) {

    }
}
