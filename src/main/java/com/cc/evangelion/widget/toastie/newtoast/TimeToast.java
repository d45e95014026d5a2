package com.cc.evangelion.widget.toastie.newtoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.evangelion.widget.toastie.toast.TimerToast;

/**
 * The countdown as a toast: the black counter box of {@link TimerToast}. Each update changes the
 * text and shows the toast again, so a count updated every second stays on screen; cancel
 * removes it. Made and shown on the main looper, like {@link ToastCompat}.
 */
public class TimeToast implements IToast {
    public Context mContext;
    public String mText = "";
    public boolean mHasGravity;
    public int mGravity;
    public int mXOffset;
    public int mYOffset;
    public Toast mToast;
    public TextView mView;

    public TimeToast(Context context) {
        mContext = context;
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
        ToastCompat.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mToast == null) {
                        mToast = new Toast(mContext);
                        mView = TimerToast.getTimerView(mContext, mText);
                        mToast.setView(mView);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                        if (mHasGravity) {
                            mToast.setGravity(mGravity, mXOffset, mYOffset);
                        }
                    } else {
                        mView.setText(mText);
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
        ToastCompat.runOnMain(new Runnable() {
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
}
