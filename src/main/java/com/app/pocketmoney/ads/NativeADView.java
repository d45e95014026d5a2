/*
 * Abstract FrameLayout base for native ad views, where subclasses supply onPrepare,
 * createContentView and onDestroy. show() runs the first two once and adds the returned view as
 * its child. On a click, handleAccept either downloads the app directly, or launches it if it is
 * already installed. Otherwise it opens the click URL in ADsWebViewActivity with an AdEventInfo
 * that carries the download and tracking details. destroy() marks the view destroyed, clears its
 * children, calls the subclass hook and drops context, adData and inflater. close() tells the
 * closed listener first and then destroys. Once destroyed, show() throws.
 */
package com.app.pocketmoney.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.pocketmoney.ads.install.AppInstallReceiver;
import com.app.pocketmoney.ads.web.ADsWebViewActivity;

import app.ads.sdk.core.NativeAd;
import app.ads.core.NativeAdClosedListener;
import app.ads.core.NativeAdListener;
import app.ads.core.click.AdClickParams;
import app.ads.sdk.core.event.AdEventInfo;
import app.ads.download.AdDownloadManager;
import app.ads.download.install.DownloadInstaller;

/**
 * 原生广告控件的抽象基类
 */

public abstract class NativeADView extends FrameLayout implements NativeAd {
    /**
     * Used for inflating, the package manager and every startActivity or download below, and set
     * to null by destroy(), so those methods need a view that has not been destroyed.
     */
    public Context context;
    public NativeAdListener adData;
    public LayoutInflater inflater;
    /**
     * Holds whatever createContentView returned; a non-null value is what show() treats as already
     * shown.
     */
    public View adView;
    /**
     * Set only by destroy() and checked by show(), which refuses to draw after it becomes true.
     */
    public boolean destroyed = false;
    /**
     * Not cleared by destroy(), unlike context, adData and inflater.
     */
    public NativeAdClosedListener adClosedListener;

    static {
        String tag = "PmADs." + NativeADView.class.getSimpleName();
    }

    /**
     * The inflater is taken from the context's system service here and later handed to
     * createContentView by show().
     */
    public NativeADView(@NonNull Context context, @NonNull NativeAdListener adData) {
        super(context);
        this.context = context;
        this.adData = adData;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroy() {
        // The flag is set before anything else, so the view counts as destroyed even while
        // onDestroy runs.
        destroyed = true;
        removeAllViews();
        // Runs after the children are removed but before the fields are nulled, so a subclass can
        // still read context and adData in its hook.
        onDestroy();
        this.context = null;
        this.adData = null;
        this.inflater = null;
    }

    /**
     * Called by show() just before createContentView, each time show() gets past its guards.
     */
    public abstract void onPrepare();

    public abstract void onDestroy();

    public void openExternalUrl(String clickRandomUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickRandomUrl));
        // Needed because the stored context may not be an Activity, and starting an activity from
        // a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The listener is told first, while this view still holds its context and data, and only then
     * is the view destroyed.
     */
    public void close() {
        if(adClosedListener!=null)
            adClosedListener.onAdClosed(this);
        destroy();
    }

    /**
     * Receives the inflater from the constructor; returning null adds nothing and leaves adView
     * null, so a later show() runs onPrepare and this method again.
     */
    public abstract View createContentView(LayoutInflater inflater);

    /**
     * 绘制广告
     */
    public void show(){
        // Throws an unchecked exception instead of silently ignoring a show after destroy() or
        // close().
        if(destroyed)
            throw new RuntimeException("不可以绘制已经关闭的广告控件");

        //防止多次添加
        if(this.adView != null)
            return ;

        //走自身的流程
        onPrepare();
        // Assigned before the null check, so a null result keeps show() repeatable.
        adView = createContentView(inflater);

        if(adView != null){
            addView(adView);
        }
    }

    /**
     * 在广告关闭的时候触发
     * @param adClosedListener 监听器
     */
    public void setOnADClosedListener(NativeAdClosedListener adClosedListener){
        // Only one listener is kept; a later call replaces the earlier one.
        this.adClosedListener = adClosedListener;
    }

    /**
     * 启动动作或者下载事件的入口
     *
     * @param appName 应用名称
     */
    public void downloadOrLaunchApp(String appName, String packageName, String downloadUrl, String impressUrl, String clickRandomUrl) {

        // An installed package wins: when it has a launch intent the app is opened and no download
        // or pending-install entry is made.
        PackageManager packageManager = context.getPackageManager();
        Intent lunchIntent = packageManager.getLaunchIntentForPackage(packageName);

        if (lunchIntent != null) {
            lunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lunchIntent);
            return;
        }

        // The DownloadInstaller is built from impressUrl, which handleAccept fills with the
        // download notice URL.
        AdDownloadManager.getInstance(context).download(downloadUrl, appName, packageName, new DownloadInstaller(impressUrl));

        // Registers the package as a pending install with clickRandomUrl, which handleAccept fills
        // with the install notice URL.
        AppInstallReceiver.putPendingInstall(packageName, clickRandomUrl);
    }

    /**
     * 用WebView打开targetUrl的页面
     *
     * @param targetUrl 目标地址
     */
    public void openInWebView(String targetUrl) {
        // The third argument is passed as false here and in the listener variant below.
        ADsWebViewActivity.start(context, targetUrl, false);
    }

    public void openInWebViewWithListener(String targetUrl, AdEventInfo listener){
        ADsWebViewActivity.startWithAd(context, targetUrl, listener,false);
    }

    /**
     * 点击后下载应用：directDownload 时直接下载，否则先打开落地页，由落地页里的下载链接下载
     *
     * @param clickUrl 下载地址或落地页地址
     */
    public void handleAccept(String clickUrl, AdClickParams params) {
        // For a direct download, the click URL itself is the download URL and the title and
        // package come from params, for example title "Game", package "x.y", notice URLs passed
        // straight through.
        if (params.directDownload) {
            downloadOrLaunchApp(params.title, params.appPackage, clickUrl, params.downloadNoticeUrl, params.installNoticeUrl);
            return;
        }
        // Otherwise the click URL is treated as a landing page, and the event info tells the web
        // page that downloads are allowed. Install tracking uses the install notice URL and flag.
        // Click tracking uses the download notice URL and flag.
        AdEventInfo info = new AdEventInfo();
        info.downloadEnabled = true;
        info.appName = params.title;
        info.packageName = params.appPackage;
        info.installTrack = params.hasInstallNotices;
        info.installUrl = params.installNoticeUrl;
        info.trackClick = params.hasDownloadNotices;
        info.clickUrl = params.downloadNoticeUrl;
        openInWebViewWithListener(clickUrl, info);
    }
}
