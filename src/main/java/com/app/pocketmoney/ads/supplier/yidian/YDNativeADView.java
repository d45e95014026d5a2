/*
 * Shows a Yidian ad from a YDMobResponseEntity, choosing a layout by ad type and then by creative
 * type, and reports impression and click tracking over HTTP. onPrepare requests the first
 * impression URL and tells the ad listener the ad rendered on a 200 or 204 reply. A tap on the
 * content view requests the first click URL and then, by action type, starts a download or opens
 * the click URL. Raw touch-down and touch-up coordinates are recorded on the same view so
 * startDownload can append them to the click URL. The constructor passes nulls to the superclass,
 * so context2 and adData2 must be assigned before any other method runs; onDestroy clears both.
 */
package com.app.pocketmoney.ads.supplier.yidian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.R;
import com.app.pocketmoney.ads.entity.YDMobResponseEntity;

import app.ads.http.HttpClient;
import app.util.ViewHelper;

import com.bumptech.glide.Glide;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public class YDNativeADView extends NativeADView {

    public static final String TAG = "PmADs." + YDNativeADView.class.getSimpleName();

    public Context context2;
    public YDMobResponseEntity adData2;

    protected YDNativeADView() {
        super(null, null);
    }

    @Override
    public void onPrepare() {
        // 展示监测
        if (adData2.getAdInfo().getImpress_notice_urls() == null || adData2.getAdInfo().getImpress_notice_urls().size() == 0)
            return;
        // Only the first impression URL is requested. A null or empty list means no request is
        // sent and the rendered callback never fires.
        String url = adData2.getAdInfo().getImpress_notice_urls().get(0);
        HttpClient.get(context2, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = "exposure onFailure : " + e;
            }

            @Override
            public void onResponse(Call call, Response response) {
                String message = "exposure onResponse : " + response.code();
                response.close();
                // Rendered is reported only for 200 or 204. Other codes and network failures leave
                // the listener without a notification.
                if (response.code() == 200 || response.code() == 204) {
                    adData.onAdRendered(YDNativeADView.this);
                }
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Ad type 1 is a banner and 2 an interstitial; any other type returns null.
        switch (adData2.getAdInfo().getAd_type()) {
            case 1:
                return inflateBannerView(inflater);
            case 2:
                return inflateInterstitialView(inflater);
            default:
                return null;
        }
    }

    public final View inflateBannerView(LayoutInflater inflater) {
        // -1 marks "no layout". For example, creative type 3 picks the text banner, while a type
        // outside 1 to 4 keeps -1 and returns null.
        int layout = -1;
        switch (adData2.getAdInfo().getCreative_type()) {
            case 1:
                layout = R.layout.ad_view_banner_image;
                break;
            case 2:
                layout = R.layout.ad_view_banner_image_text;
                break;
            case 3:
                layout = R.layout.ad_view_banner_text;
                break;
            case 4:
                layout = R.layout.ad_view_banner_html;
                break;
        }
        if (layout != -1) {
            View view = inflater.inflate(layout, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final View inflateInterstitialView(LayoutInflater inflater) {
        int layout = -1;
        // The interstitial has no text-only layout, so creative type 3 keeps -1 here and returns
        // null.
        switch (adData2.getAdInfo().getCreative_type()) {
            case 1:
                layout = R.layout.ad_view_interstitial_image;
                break;
            case 2:
                layout = R.layout.ad_view_interstitial_small_image_text;
                break;
            case 4:
                layout = R.layout.ad_view_interstitial_html;
                break;
        }
        if (layout != -1) {
            View view = inflater.inflate(layout, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final void bindViews(View adView) {
        // The image, logo and web view are bound only when the inflated layout has a view with
        // that id, since not every creative layout carries them.
        ViewHelper viewHelper = new ViewHelper(context2, adView);
        if (adData2.getAdInfo().getImg_url() != null) {
            if (viewHelper.findView(R.id.image).getView() != null)
                Glide.with(context2)
                        .load(adData2.getAdInfo().getImg_url())
                        .into((ImageView) viewHelper.findView(R.id.image).getView());
        }
        if (adData2.getAdInfo().getLogo_icon() != null) {
            if (viewHelper.findView(R.id.logo_icon).getView() != null)
                Glide.with(context2)
                        .load(adData2.getAdInfo().getLogo_icon())
                        .into((ImageView) viewHelper.findView(R.id.logo_icon).getView());
        }
        if (adData2.getAdInfo().getTitle() != null) {
            viewHelper.findView(R.id.title).setText(adData2.getAdInfo().getTitle());
        }
        if (adData2.getAdInfo().getDescription() != null) {
            viewHelper.findView(R.id.description).setText(adData2.getAdInfo().getDescription());
        }
        if (adData2.getAdInfo().getHtmlStr() != null) {
            if (viewHelper.findView(R.id.webView).getView() != null) {
                WebView webView = (WebView) viewHelper.findView(R.id.webView).getView();
                // JavaScript is enabled before the HTML creative is loaded from the response
                // string.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadData(adData2.getAdInfo().getHtmlStr(), "text/html; charset=utf-8", "UTF-8");
            }
        }
        viewHelper.findView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click notice is sent asynchronously, so the download or web view action
                // below does not wait for it.
                reportClickNotice();
                // Action type 1 downloads and 2 opens click_url in a web view; any other value
                // only sends the click notice.
                switch (adData2.getAdInfo().getAc_type()) {
                    case 1:
                        startDownload();
                        break;
                    case 2:
                        openInWebView(adData2.getAdInfo().getClick_url());
                        break;
                }
            }
        });
        viewHelper.findView(R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stores raw screen coordinates for startDownload. Returning false leaves the
                // event unconsumed, so the click listener still fires.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    upX = (int) event.getRawX();
                    upY = (int) event.getRawY();
                }
                return false;
            }
        });
        viewHelper.findView(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                close();
            }
        });
    }

    /**
     * Filled by the touch listener and zero until the first touch.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    public final void reportClickNotice() {
        // 点击监测
        if (adData2.getAdInfo().getClick_notice_urls() == null || adData2.getAdInfo().getClick_notice_urls().size() == 0)
            return;
        String url = adData2.getAdInfo().getClick_notice_urls().get(0);
        HttpClient.get(context2, url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = "click notice onFailure : " + e;
            }

            @Override
            public void onResponse(Call call, Response response) {
                String message = "click notice onResponse : " + response.code();
                response.close();
                // Only 200 counts as a click here, unlike the impression check, which also accepts
                // 204.
                if (response.code() == 200) {
                    adData.onAdClicked(YDNativeADView.this);
                }
            }
        });
    }

    public final void startDownload() {
        String clickUrl;
        // 点击参数
        if (adData2.getAdInfo().getClick_position() == 1) {
            clickUrl = adData2.getAdInfo().getClick_url() +
                    "{\"down_x\":\"" + downX +
                    "\",\"down_y\":\"" + downY +
                    "\",\"up_x\":\"" + upX +
                    "\",\"up_y\":\"" + upY + "\"}";
        } else {
            clickUrl = adData2.getAdInfo().getClick_url();
        }
        YDMobResponseEntity.AdInfo adInfo = adData2.getAdInfo();
        // 下载监测
        String downloadNoticeUrl = null;
        String installNoticeUrl = null;
        if (adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() != 0) {
            downloadNoticeUrl = adInfo.getDownload_notice_urls().get(0);
        }
        // 安装监测
        if (adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() != 0) {
            installNoticeUrl = adInfo.getInstall_notice_urls().get(0);
        }

        // 开始下载
        downloadOrLaunchApp(
                adData2.getAdInfo().getTitle(),
                adData2.getAdInfo().getApp_package(),
                clickUrl, downloadNoticeUrl, installNoticeUrl);
    }

    @Override
    public void onDestroy() {
        // After this, binding the view or handling a tap would find no response data.
        context2 = null;
        adData2 = null;
    }
}
