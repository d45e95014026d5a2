package com.cc.evangelion.activator;

import android.content.Context;

/**
 * Callbacks of an activation (the target app kept in front for the task's time).
 *
 * @param <E> the task
 */
public interface IActivationProcess<E> {

    void onStart(Context context, E affection);

    void onFinish(Context context, E affection);

    void onExpire(Context context, E affection);
}
