package com.cc.evangelion.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

public class SystemScheduledAlarm implements ScheduledAlarm {

    public Context mContext;
    public boolean mIsRepeat;
    public long mTriggerInterval;
    public AlarmManager mAlarmManager;
    // 处理发起提醒的Receiver
    public AlarmReceiver mReceiver = new AlarmReceiver();
    // Receiver 是否已注册
    private boolean mRegistered;

    // 发起提醒的 Action 名字
    public static final String ACTION_SET = "com.cc.evangelion.schedule.SystemAlarm.ACTION_SET";
    // 定时器广播和定时器用以区分的业务码
    public static final int REQUEST_CODE = 131235;

    public SystemScheduledAlarm(Context context) {
        mContext = context;
        mReceiver = new AlarmReceiver();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void cancel(Intent intent) {
        if (null == intent) {
            intent = new Intent(ACTION_SET);
        }
        try {
            mAlarmManager.cancel(getPendingIntent(intent));
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        } catch (Exception e) {
            // do nothing
        }

    }

    @Override
    public void set(long ms, @Nullable Intent intent, TriggerListener listener) {
        mIsRepeat = false;
        mTriggerInterval = 0;
        realSet(ms, intent, listener);
    }

    @Override
    public void setRepeating(long triggerAtMillis, long intervalMillis, @Nullable Intent intent, TriggerListener receiver) {
        mIsRepeat = true;
        mTriggerInterval = intervalMillis;
        realSet(triggerAtMillis, intent, receiver);
    }

    /**
     * set定时器的真正实现
     */
    private void realSet(long ms, @Nullable Intent intent, TriggerListener listener) {
        if (null == intent) {
            intent = new Intent();
        }
        mReceiver.setTriggerListener(listener);
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(ACTION_SET));
            mRegistered = true;
        }
        mAlarmManager.set(AlarmManager.RTC, ms, getPendingIntent(intent));
    }

    private PendingIntent getPendingIntent(Intent intent) {
        intent.setAction(ACTION_SET);
        return PendingIntent.getBroadcast(mContext, REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    public class AlarmReceiver extends BroadcastReceiver {
        public TriggerListener mTriggerListener;

        private AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!mIsRepeat && mRegistered) {
                mContext.unregisterReceiver(this);
                mRegistered = false;
            }
            if (null != mTriggerListener) {
                mTriggerListener.onTrigger(context, intent);
            }
            // 需要循环的定时器发起新的定时
            if (mIsRepeat) {
                realSet(System.currentTimeMillis() + mTriggerInterval, intent, mTriggerListener);
            }
        }

        public void setTriggerListener(TriggerListener triggerListener) {
            this.mTriggerListener = triggerListener;
        }
    }

}
