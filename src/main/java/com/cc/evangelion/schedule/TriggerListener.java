package com.cc.evangelion.schedule;

import android.content.Context;
import android.content.Intent;

/**
 * 定时器的回调
 */

public interface TriggerListener {
    /**
     * 定时器触发时的回调
     *
     * @param context {@link android.content.Context}
     * @param intent  设置定时器时候的意图
     */
    void onTrigger(Context context, Intent intent);
}
