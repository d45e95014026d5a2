/*
 * Builds the view for an in-house ad from a PMMobResponseEntity.AdInfo record and sends its
 * tracking requests over HTTP. The constructor requests the first before-impression URL. onPrepare
 * tells adData the ad rendered and requests the first impression URL. createContentView picks a
 * layout by ad type and then by creative type, and bindViews fills images, texts and HTML and
 * wires the click, touch and close handlers. A click reports the click notice and then branches on
 * accept type to handleAccept, startAppDownload or openExternalUrl. Most steps read adInfo, which
 * onDestroy sets to null.
 */
package com.app.pocketmoney.ads.supplier.pm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.app.pocketmoney.ads.NativeADView;
import com.app.pocketmoney.ads.R;
import com.app.pocketmoney.ads.entity.PMMobResponseEntity;

import app.ads.core.NativeAdListener;
import app.ads.core.click.AdClickParams;
import app.ads.http.HttpClient;
import app.util.ViewHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import java.io.IOException;

/**
 * 自有
 */
public class PMNativeADView extends NativeADView {
    public static final String TAG = "PmADs." + PMNativeADView.class.getSimpleName();

    /**
     * Response record that drives every layout choice, every bound value and every tracking URL
     * here; it is set in the constructor and nulled by onDestroy.
     */
    public PMMobResponseEntity.AdInfo adInfo;

    /**
     * Raw screen coordinates of the latest ACTION_DOWN and ACTION_UP on the content area, written
     * by the touch listener in bindViews; they stay 0 until a touch arrives.
     */
    public int touchDownX;
    public int touchDownY;
    public int touchUpX;
    public int touchUpY;

    public PMNativeADView(@NonNull Context context, PMMobResponseEntity.AdInfo adInfo, NativeAdListener listener) {
        super(context, listener);
        this.adInfo = adInfo;
        // Only index 0 of the before-impression list is requested, and only when the list is
        // non-null and non-empty. The call is asynchronous, so construction does not wait for it,
        // and it fires before any view is rendered.
        if (adInfo.getBefore_impress_notice_urls() != null && adInfo.getBefore_impress_notice_urls().size() > 0) {
            HttpClient.get(this.context, adInfo.getBefore_impress_notice_urls().get(0), new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String message = "Before_impress onResponse : " + response.body().string();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    String message = "Before_impress onFailure : " + e;
                }
            });
        }
    }

    @Override
    public void onPrepare() {
        // adData hears about the render before the URL check, so the callback happens even when
        // the ad has no impression URLs.
        adData.onAdRendered(this);

        if (adInfo.getImpress_notice_urls() == null || adInfo.getImpress_notice_urls().size() == 0) {
            return;
        }
        // As in the constructor, only the first impression URL is requested; later entries in the
        // list are never sent.
        HttpClient.get(context, adInfo.getImpress_notice_urls().get(0), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = "exposure onResponse : " + response.body().string();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                String message = "exposure onFailure : " + e;
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Ad type picks the layout family: 1 banner, 2 interstitial, 3 info flow, 4 and 5 the
        // fixed builder, 6 the splash builder. Any other value returns null, and each builder also
        // returns null for a creative type it has no layout for.
        switch (adInfo.getAd_type()) {
            case 1:// 横幅
                return createBannerView(inflater);
            case 2:// 插屏
                return createInterstitialView(inflater);
            case 3:// 信息流
                return createInfoFlowView(inflater);
            case 4:
            case 5:
                return createFixedView(inflater);
            case 6:
                return createSplashView(inflater);
            default:
                return null;
        }
    }

    @Override
    public void onDestroy() {
        adInfo = null;
    }

    public final View createSplashView(LayoutInflater inflater) {
        // -1 stands for "no layout" and is checked after the switch, so an unmatched creative type
        // returns null without inflating anything.
        int layoutResId = -1;
        // Splash handles only creative type 1 (image).
        switch (adInfo.getCreative_type()) {
            case 1:// 图片
                layoutResId = R.layout.ad_view_splash_image;
                break;
        }
        if (layoutResId != -1) {
            // This view is passed as parent only for layout params; attachToRoot is false, so the
            // caller decides where the returned view goes.
            View view = inflater.inflate(layoutResId, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final View createBannerView(LayoutInflater inflater) {
        int layoutResId = -1;
        // Creative types 1 to 4 map to the image, image-text, text and HTML layouts. For example,
        // ad type 1 with creative type 4 inflates ad_view_banner_html, and bindViews then loads
        // the HTML into its webView.
        switch (adInfo.getCreative_type()) {
            case 1:// 图片
                layoutResId = R.layout.ad_view_banner_image;
                break;
            case 2:// 图文
                layoutResId = R.layout.ad_view_banner_image_text;
                break;
            case 3:// 文字
                layoutResId = R.layout.ad_view_banner_text;
                break;
            case 4:// HTML
                layoutResId = R.layout.ad_view_banner_html;
                break;
        }
        if (layoutResId != -1) {
            View view = inflater.inflate(layoutResId, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final View createInterstitialView(LayoutInflater inflater) {
        int layoutResId = -1;
        // Interstitial has no text-only layout, so creative type 3 returns null here.
        switch (adInfo.getCreative_type()) {
            case 1:// 图片
                layoutResId = R.layout.ad_view_interstitial_image;
                break;
            case 2:// 图文
                layoutResId = R.layout.ad_view_interstitial_small_image_text;
                break;
            case 4:// HTML
                layoutResId = R.layout.ad_view_interstitial_html;
                break;
        }
        if (layoutResId != -1) {
            View view = inflater.inflate(layoutResId, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final View createFixedView(LayoutInflater inflater) {
        int layoutResId = -1;
        // Fixed layouts use creative type values 7 and 8 rather than 1 and 2, so an ad of type 4
        // or 5 with creative type 1 gets null.
        switch (adInfo.getCreative_type()) {
            case 7:// 图片
                layoutResId = R.layout.ad_view_fixed_image;
                break;
            case 8:// 图文
                layoutResId = R.layout.ad_view_fixed_image_text;
                break;
        }
        if (layoutResId != -1) {
            View view = inflater.inflate(layoutResId, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    public final View createInfoFlowView(LayoutInflater inflater) {
        int layoutResId = -1;
        // Info flow covers creative types 1 to 6 plus 9 for HTML; 7, 8 and any other value return
        // null.
        switch (adInfo.getCreative_type()) {
            case 1:// 图片
                layoutResId = R.layout.ad_view_info_flow_image;
                break;
            case 3:// 上文下图
                layoutResId = R.layout.ad_view_info_flow_top_text_bottom_image;
                break;
            case 2:// 上图下文
                layoutResId = R.layout.ad_view_info_flow_top_image_bottom_text;
                break;
            case 6:// 左文右图
                layoutResId = R.layout.ad_view_info_flow_left_text_right_image;
                break;
            case 5:// 左图右文
                layoutResId = R.layout.ad_view_info_flow_left_image_right_text;
                break;
            case 4:// 上文下三图
                layoutResId = R.layout.ad_view_info_flow_top_text_three_image;
                break;
            case 9:// HTML
                layoutResId = R.layout.ad_view_info_flow_html;
                break;
        }
        if (layoutResId != -1) {
            View view = inflater.inflate(layoutResId, this, false);
            bindViews(view);
            return view;
        }
        return null;
    }

    /**
     * One binder serves every layout: images, the logo and HTML are bound only when getView()
     * finds the id in the inflated layout. Each ViewHelper call acts on the view most recently
     * selected with findView, which is why findView precedes every setText, show and listener
     * call.
     */
    public final void bindViews(View rootView) {
        ViewHelper v = new ViewHelper(context, rootView);
        // 图片处理
        if (adInfo.getImg_url() != null && adInfo.getImg_url().size() > 0) {
            v.findView(R.id.image);
            if (v.getView() != null) {
                DrawableTypeRequest<String> request = Glide.with(context).load(adInfo.getImg_url().get(0));
                v.findView(R.id.image);
                request.into((ImageView) v.getView());
                v.findView(R.id.image);
                v.show();
            }
        }
        if (adInfo.getImg_url() != null && adInfo.getImg_url().size() > 1) {
            v.findView(R.id.image1);
            if (v.getView() != null) {
                DrawableTypeRequest<String> request = Glide.with(context).load(adInfo.getImg_url().get(1));
                v.findView(R.id.image1);
                request.into((ImageView) v.getView());
                v.findView(R.id.image1);
                v.show();
            }
        }
        if (adInfo.getImg_url() != null && adInfo.getImg_url().size() > 2) {
            v.findView(R.id.image2);
            if (v.getView() != null) {
                DrawableTypeRequest<String> request = Glide.with(context).load(adInfo.getImg_url().get(2));
                v.findView(R.id.image2);
                request.into((ImageView) v.getView());
                v.findView(R.id.image2);
                v.show();
            }
        }
        // logo icon
        if (adInfo.getLogo_icon() != null) {
            v.findView(R.id.logo_icon);
            if (v.getView() != null) {
                DrawableTypeRequest<String> request = Glide.with(context).load(adInfo.getLogo_icon());
                v.findView(R.id.logo_icon);
                request.into((ImageView) v.getView());
            }
        }
        // A null title or description is written as an empty string, so the text views are always
        // set from the response.
        if (adInfo.getTitle() != null) {
            v.findView(R.id.title);
            v.setText(adInfo.getTitle());
        } else {
            v.findView(R.id.title);
            v.setText("");
        }
        if (adInfo.getDescription() != null) {
            v.findView(R.id.description);
            v.setText(adInfo.getDescription());
        } else {
            v.findView(R.id.description);
            v.setText("");
        }
        // HTML
        if (adInfo.getHtmlStr() != null) {
            v.findView(R.id.webView);
            if (v.getView() != null) {
                v.findView(R.id.webView);
                WebView webView = (WebView) v.getView();
                // JavaScript is enabled before loadData so scripts in the creative can run; the
                // creative is passed as an HTML string with UTF-8 encoding, not as a URL.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadData(adInfo.getHtmlStr(), "text/html; charset=utf-8", "UTF-8");
            }
        }
        // 内容区域
        v.findView(R.id.content);
        // The click notice is reported first for every accept type, and then the accept type
        // chooses the action. A value outside 1 to 4 only reports the click.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClickNotice();
                switch (adInfo.getAccept_type()) {
                    case 2:
                    case 4:
                        // Accept types 2 and 4 pass only the first download and first install
                        // notice URL. Install notices also need a non-empty app package, and
                        // directDownload is true only for type 4.
                        AdClickParams clickParams = new AdClickParams();
                        clickParams.confirmFirst = false;
                        clickParams.hasDownloadNotices =
                                adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() > 0;
                        clickParams.hasInstallNotices =
                                !TextUtils.isEmpty(adInfo.getApp_package()) &&//
                                        adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() > 0;
                        clickParams.directDownload = adInfo.getAccept_type() == 4;
                        clickParams.appPackage = adInfo.getApp_package();
                        clickParams.title = adInfo.getTitle();
                        if (clickParams.hasDownloadNotices) {
                            clickParams.downloadNoticeUrl = adInfo.getDownload_notice_urls().get(0);
                        }
                        if (clickParams.hasInstallNotices) {
                            clickParams.installNoticeUrl = adInfo.getInstall_notice_urls().get(0);
                        }
                        handleAccept(adInfo.getClick_url(), clickParams);
                        break;
                    case 1:
                        startAppDownload();
                        break;
                    case 3:
                        openExternalUrl(adInfo.getClick_url());
                        break;
                }
            }
        });
        // 触发点击坐标
        v.findView(R.id.content);
        // Registered on the same content view as the click listener, so the down and up positions
        // of a tap are stored before the click is handled.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = (int) event.getRawX();
                    touchDownY = (int) event.getRawY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchUpX = (int) event.getRawX();
                    touchUpY = (int) event.getRawY();
                }
                // Returning false leaves the event unconsumed, so the click listener on this view
                // still receives the tap.
                return false;
            }
        });


        // 关闭按钮
        v.findView(R.id.close);
        // The close button only calls close() from NativeADView; no tracking URL is sent for it.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    public final void reportClickNotice() {
        // adData hears about the click before the URL check, so it is notified even when there are
        // no click notice URLs; only the first click notice URL is requested.
        adData.onAdClicked(this);

        if (adInfo.getClick_notice_urls() == null || adInfo.getClick_notice_urls().size() == 0) {
            return;
        }
        HttpClient.get(context, adInfo.getClick_notice_urls().get(0), new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String message = "click notice onResponse : " + response.body().string();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                String message = "click notice onFailure : " + e;
            }
        });
    }

    /**
     * Used for accept type 1. Each notice URL is the first entry of its list, or null when the
     * list is null or empty, and it goes to downloadOrLaunchApp along with the title, app package
     * and click URL.
     */
    public final void startAppDownload() {
        String clickUrl = adInfo.getClick_url();
        String downloadNoticeUrl = null;
        if (adInfo.getDownload_notice_urls() != null && adInfo.getDownload_notice_urls().size() != 0) {
            downloadNoticeUrl = adInfo.getDownload_notice_urls().get(0);
        }
        String installStartNoticeUrl = null;
        if (adInfo.getInstall_notice_urls() != null && adInfo.getInstall_notice_urls().size() != 0) {
            installStartNoticeUrl = adInfo.getInstall_notice_urls().get(0);
        }
        downloadOrLaunchApp(//
                adInfo.getTitle(),//
                adInfo.getApp_package(),//
                clickUrl,//
                downloadNoticeUrl,//
                installStartNoticeUrl);
    }
}
