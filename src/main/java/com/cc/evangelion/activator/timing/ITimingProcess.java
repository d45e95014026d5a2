/*
 * Callbacks TimingActivator posts on the main thread when a timed task is broken off, paused or
 * resumed.
 */
package com.cc.evangelion.activator.timing;

import android.content.Context;

import com.cc.evangelion.activator.IActivationProcess;

public interface ITimingProcess<E> extends IActivationProcess<E> {

    void onBreak(Context context, E affection);

    void onPaused(Context context, E affection);

    void onResume(Context context, E affection);
}
