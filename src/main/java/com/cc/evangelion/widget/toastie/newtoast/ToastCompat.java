package com.cc.evangelion.widget.toastie.newtoast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A plain text toast that may be made and shown from any thread: the system toast is built and
 * shown on the main looper, and a failure there (for example a window token already gone) is
 * logged instead of thrown.
 */
public class ToastCompat implements IToast {
    public static Handler sMainHandler;

    public Context mContext;
    public String mText;
    public int mDuration;
    public boolean mHasGravity;
    public int mGravity;
    public int mXOffset;
    public int mYOffset;
    public Toast mToast;

    public ToastCompat(Context context, CharSequence text, int duration) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        mText = text == null ? "" : text.toString();
        mDuration = duration;
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    @Override
    public IToast setText(String text) {
        mText = text;
        return this;
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        mHasGravity = true;
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
        return this;
    }

    @Override
    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mToast == null) {
                        mToast = Toast.makeText(mContext, mText, mDuration);
                        if (mHasGravity) {
                            mToast.setGravity(mGravity, mXOffset, mYOffset);
                        }
                    } else {
                        mToast.setText(mText);
                    }
                    mToast.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void update(String text) {
        mText = text;
        show();
    }

    @Override
    public void cancel() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    try {
                        mToast.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        sMainHandler.post(runnable);
    }
}
