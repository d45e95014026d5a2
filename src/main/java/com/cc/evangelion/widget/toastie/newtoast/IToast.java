package com.cc.evangelion.widget.toastie.newtoast;

/**
 * A toast whose text can change while it shows. Call it on the main thread.
 */
public interface IToast {

    IToast setText(String text);

    IToast setGravity(int gravity, int xOffset, int yOffset);

    void show();

    void update(String text);

    void cancel();
}
