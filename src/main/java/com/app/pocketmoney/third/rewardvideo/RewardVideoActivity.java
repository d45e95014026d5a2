/*
 * Shows one rewarded video ad and tells the launching activity whether it was watched to the end.
 * startRewardVideo opens this screen for a result. onCreate prepares the ad SDK, shows a loading
 * dialog, stamps the request with the current time and calls loadRewardVideoAd. Once the ad loads,
 * the dialog is dismissed, the listeners are attached and the ad is shown. Finishing the video
 * sets RESULT_OK with the timestamp, and closing the ad finishes the activity; a load error shows
 * the message and finishes without a result.
 */
package com.app.pocketmoney.third.rewardvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.core.AppData;
import app.core.ToastUtils;
import app.ad.reward.RewardAdListener;
import app.net.params.Analytics;
import app.dialog.LoadingDialog;

import java.util.Date;

/**
 * 激励视频页面
 */
public class RewardVideoActivity extends AppCompatActivity {

    public TTAdNative mTTAdNative;
    public TTRewardVideoAd mttRewardVideoAd;
    /**
     * Milliseconds since the epoch at onCreate. It is sent with the ad request as pass-through
     * data and comes back in result_extra of the OK result, so both sides carry the same value.
     */
    public String media_extra;


    /**
     * The given request code comes back to the caller's onActivityResult along with the result set
     * below.
     */
    public static void startRewardVideo(Activity activity, int REQUEST_CODE_INCENTIVE_VIDEO) {
        Intent intent = new Intent(activity, RewardVideoActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE_INCENTIVE_VIDEO);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        ttAdManager.requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(this);
        LoadingDialog.showMessage(this, "加载中...");
        Date date = new Date();
        // 激励视频
        media_extra = String.valueOf(date.getTime());
        loadRewardVideoAd(1);

    }

    /**
     * 加载激励视频
     *
     * @param orientation 视频的播放方向
     */
    public final void loadRewardVideoAd(int orientation) {
        Analytics.trackEvent("REWARD_VIDEO_LOAD");
        // 创建激励视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("903504182")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(AppData.getInstance().getInviteCode())// 用户id
                .setOrientation(orientation)// 期望视频的播放方向
                .setMediaExtra(media_extra) // 用户透传的信息
                .build();
        // 请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.showShortToast((Object) message);
                // setResult is never called on this path, so the caller receives the default
                // canceled result.
                finish();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Analytics.trackEvent("REWARD_VIDEO_LOAD_COMPLETE");
                LoadingDialog.dismissCurrent();
                ToastUtils.showRewardVideoRule();
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new RewardAdListener() {
                    @Override
                    public void onAdClose() {
                        // Closing finishes the activity; the caller gets RESULT_OK only if
                        // onVideoComplete ran before this, and canceled otherwise.
                        finish();
                    }

                    @Override
                    public void onVideoComplete() {
                        Intent intent = new Intent();
                        intent.putExtra("result_extra", media_extra);
                        // The result is only recorded here; the activity stays open until the ad
                        // is closed.
                        setResult(RESULT_OK, intent);
                        // 激励视频播放完成
                        Analytics.trackEvent("REWARD_VIDEO_WATCH_COMPLETE");
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                });
                //设置下载监听
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Idle resets the flag, so the next download that becomes active shows its
                        // toast again.
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // Shows the toast once per download run. The flag stays true through
                        // pauses and failures, so progress callbacks after a resume do not repeat
                        // it.
                        if (!downloading) {
                            ToastUtils.showShortToast((Object) "下载中，点击下载区域暂停");
                            downloading = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtils.showShortToast((Object) "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        ToastUtils.showShortToast((Object) "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        ToastUtils.showShortToast((Object) "安装完成，点击下载区域打开");
                    }
                });
                // 显示激励广告
                mttRewardVideoAd.showRewardVideoAd(RewardVideoActivity.this);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Shared by the download callbacks above; it is an ordinary instance field even though it is
     * declared after the method.
     */
    public boolean downloading = false;
}
