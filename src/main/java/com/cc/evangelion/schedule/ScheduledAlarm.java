package com.cc.evangelion.schedule;

import android.content.Intent;
import android.support.annotation.Nullable;

public interface ScheduledAlarm {
    /**
     * 定时器的取消
     *
     * @param intent 定时器判断是否匹配的依据, 可为null
     */
    void cancel(Intent intent);

    /**
     * 设置定时器
     *
     * @param ms              希望唤醒的时间 单位毫秒
     * @param intent          自定义的Intent
     * @param triggerListener 定时器回调
     */
    void set(long ms, @Nullable Intent intent, TriggerListener triggerListener);

    /**
     * 设置重复的定时器<br/>
     * 循环定时器的取消 需要调用 ScheduledAlarm.cancel()
     *
     * @param triggerAtMillis 唤醒时间(自1970年 1月1日到当前的毫秒数)
     * @param intervalMillis  循环间隔
     * @param intent          要触发的Intent
     * @param receiver        定时器回调
     * @see ScheduledAlarm#set(long, Intent, TriggerListener)
     */
    void setRepeating(long triggerAtMillis, long intervalMillis, @Nullable Intent intent, TriggerListener receiver);

}
