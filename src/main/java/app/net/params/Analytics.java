/*
 * Puts two analytics SDKs and the app's own event endpoint behind static calls. TalkingData
 * (TCAgent) receives page timing, events and errors, and Umeng (MobclickAgent) receives the events
 * passed to trackUmengEvent. The trackOwnEvent variants go to UserApi.eventStat instead.
 * initAnalytics has to run before the other calls so both SDKs know the app id and channel. Each
 * tracking call first hands a line to Logger2 under the tag "__EVENT".
 */
package app.net.params;

import android.content.Context;

import com.app.pocketmoney.app.MyApplication;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.core.UserApi;
import app.lib.core.common.system.info.AppInfo;

/**
 * 统计类
 */
public class Analytics
{
    /**
     * Also tells TCAgent to report uncaught exceptions, so crashes reach TalkingData without
     * explicit trackError calls.
     */
    public static void initAnalytics(Context context)    {
        TCAgent.init(context, AppInfo.getTalkingDataAppId(), AppInfo.getChannel());
        TCAgent.setReportUncaughtExceptions(true);
        UMConfigure.init(context, AppInfo.getUmengAppKey(),
                AppInfo.getChannel(), UMConfigure.DEVICE_TYPE_PHONE,null);
    }

    /**
     * Pair with onPageStart using the same pageName so TalkingData can time the page.
     */
    public static void onPageEnd(Context context, String pageName)    {
        TCAgent.onPageEnd(context, pageName);
    }

    public static void onPageStart(Context context, String pageName)    {
        TCAgent.onPageStart(context, pageName);
    }

    public static void trackUmengEvent(String eventName)
    {
        Logger2.logInfo("__EVENT", "onUmengEvent::" + eventName);
        MobclickAgent.onEvent(MyApplication.getAppContext(), eventName);
    }

    /**
     * Uses the application context, so it can be called where no Activity is at hand.
     */
    public static void trackEvent(String eventName)
    {
        trackEventInContext(MyApplication.getAppContext(), eventName);
    }

    public static void trackEventInContext(Context context, String eventName)
    {
        Logger2.logInfo("__EVENT", "onEvent::" + eventName);
        TCAgent.onEvent(context, eventName);
    }

    /**
     * branch is sent as the event label, which splits one event name into sub-counts.
     */
    public static void trackEventWithBranch(Context context, String eventName, String branch)    {
        Logger2.logInfo("__EVENT", "onEvent::" + eventName + ",branch::" + branch);
        TCAgent.onEvent(context, eventName, branch);
    }

    public static void trackErrorInContext(Context context, Throwable throwable)    {
        Logger2.logInfo("__EVENT", "onErrorEvent::" + throwable.toString());
        TCAgent.onError(context, throwable);
    }

    public static void trackError(Throwable e)    {
        Logger2.logInfo("__EVENT", "onErrorEvent::" + e.toString());
        trackErrorInContext(MyApplication.getAppContext(), e);
    }

    /**
     * Goes to the app's own server rather than an SDK; trackOwnEventWithBranch passes branch as a
     * third value.
     */
    public static void trackOwnEvent(String type, String action)
    {
        Logger2.logInfo("__EVENT", "onOwnEvent::" + type + ",action::" + action);
        UserApi.eventStat(type, action);
    }

    public static void trackOwnEventWithBranch(String eventName, String action, String branch)    {
        Logger2.logInfo("__EVENT", "onOwnEvent::" + eventName + ",action::" + action);
        UserApi.eventStat(eventName, action, branch);
    }
}
