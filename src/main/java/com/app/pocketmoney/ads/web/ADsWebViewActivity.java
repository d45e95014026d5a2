/*
 * Shows an ad landing page in a WebView under a toolbar, switching between the content, error and
 * third-party panels as the base class's page callbacks fire. It also turns APK downloads started
 * from the page into in-app downloads with a progress button. start and startWithAd pack the URL,
 * the back behaviour and an optional AdEventInfo into the Intent. onCreate reads them, registers
 * with the shared AdDownloadManager, records a pending install when the ad asks for install
 * tracking, then builds the views and loads the page. onDownloadStart2 keeps the current APK URL
 * in downloadUrl, and the manager's progress, finish and failure callbacks update the button only
 * for that URL.
 */
package com.app.pocketmoney.ads.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pocketmoney.ads.R;
import com.app.pocketmoney.ads.install.AppInstallReceiver;
import com.app.pocketmoney.ads.widget.PercentTextView;

import app.ads.sdk.core.event.AdEventInfo;
import app.ads.download.AdDownloadManager;
import app.ads.download.install.DelayedInstaller;
import app.ads.http.HttpClient;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

public class ADsWebViewActivity extends BaseADsWebViewActivity implements AdDownloadManager.DownloadListener2 {
    public LinearLayout contentLayout;
    public View thirdLayout;
    public View errorLayout;
    public WebView mainWebView;
    public String url;
    public Toolbar toolbar;
    /**
     * When true, back and the toolbar up arrow leave the activity instead of stepping back through
     * the page history (see isFinishOnBack).
     */
    public boolean finishOnBack = false;

    /**
     * Null when the activity was started through start, so click tracking and in-app downloads are
     * skipped.
     */
    public AdEventInfo adEventInfo;
    /**
     * URL of the APK the button currently tracks; download callbacks for any other URL are
     * ignored.
     */
    public String downloadUrl;
    public PercentTextView downloadButton;
    public View downloadButtonView;

    @Override
    public void onReceivedTitle2(WebView view, String title) {
        toolbar.setTitle(title);
    }

    /**
     * Must run before loadUrl, because initWebView hands the WebView to the base class, whose
     * loadUrl and reload use it. All three panels start hidden until a page callback picks one.
     */
    public final void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainWebView = (WebView) findViewById(R.id.web_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        errorLayout = findViewById(R.id.error_layout);
        thirdLayout = findViewById(R.id.third_layout);

        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);

        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reload();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        initWebView(mainWebView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_web_view);

        // Extras are read before the views are built, so the ad data is in place before any page
        // or download callback can need it.
        url = getIntent().getStringExtra("extra_url");
        finishOnBack = getIntent().getBooleanExtra("extra_finish_on_back", false);
        adEventInfo = (AdEventInfo) getIntent().getSerializableExtra("extra_ad_eventInfo");
        if (adEventInfo != null) {
            AdDownloadManager.getInstance(this).addListener(this);
            // Only ads flagged for install tracking register their package name and install URL as
            // a pending install.
            if (adEventInfo.installTrack) {
                AppInstallReceiver.putPendingInstall(adEventInfo.packageName, adEventInfo.installUrl);
            }
        }
        initViews();
        loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.ads_normal_web_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        AdDownloadManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like back, so finishOnBack governs it too; the close item
        // always finishes.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.close) {
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity Context such as an
     * application or a service.
     */
    public static void start(Context context, String url, boolean finishOnBack) {
        Intent intent = new Intent(context, ADsWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_finish_on_back", finishOnBack);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as start, but also attaches the AdEventInfo, which turns on click tracking and in-app
     * APK downloads.
     */
    public static void startWithAd(Context context, String url, AdEventInfo eventInfo, boolean finishOnBack) {
        Intent intent = new Intent(context, ADsWebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_finish_on_back", finishOnBack);
        intent.putExtra("extra_ad_eventInfo", eventInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean isFinishOnBack() {
        return finishOnBack;
    }

    @Override
    public void hideErrorLayout(WebView view, String url, Bitmap favicon) {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContentLayout(WebView view, String url) {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.GONE);
    }

    @Override
    public void showErrorLayout() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        thirdLayout.setVisibility(View.GONE);
    }

    @Override
    public void showThirdPartyLayout(final WebView view, String url, String thirdDesc) {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        thirdLayout.setVisibility(View.VISIBLE);
        // A null description keeps whatever text the panel already shows.
        if (thirdDesc != null) ((TextView) findViewById(R.id.third_desc)).setText(thirdDesc);
    }

    @Override
    public boolean onDownloadStart2(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        boolean download = false;
        if (url.endsWith(".apk")) {
            download = true;
        } else if ("application/vnd.android.package-archive".equals(mimetype)) {
            download = true;
        }

        // The click URL is requested whenever tracking is on, even for non-APK downloads; the
        // response is only closed and its result is not acted on.
        if (adEventInfo != null && adEventInfo.trackClick) {
            HttpClient.get(this, adEventInfo.clickUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    String message = "clickEvent download event " + "onFailure : " + e;
                }

                @Override
                public void onResponse(Call call, Response response) {
                    String message = "clickEvent download event " + " onResponse : " + response.code();
                    response.close();
                }
            });
        }

        if (download && adEventInfo != null && adEventInfo.downloadEnabled) {// support download
            // A new APK URL gets a freshly inflated button added to the content layout; repeating
            // the same URL keeps the existing button and only restarts the download.
            if (!url.equals(downloadUrl)) {
                downloadButtonView = getLayoutInflater().inflate(R.layout.ad_view_web_download_button, contentLayout, false);
                downloadButton = (PercentTextView) downloadButtonView.findViewById(R.id.btDownload);
                downloadButton.setPercent(0);
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap downloads again with install set to false, unlike the automatic
                        // start below, which passes true.
                        loadAdPage(url, adEventInfo, false);
                    }
                });
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    if (i > 0) contentLayout.removeViewAt(i);
                }
                contentLayout.addView(downloadButtonView);
            }
            downloadUrl = url;
            // The download starts at once, so progress shows without the user tapping the button.
            loadAdPage(downloadUrl, adEventInfo, true);
            return true;
        }
        return false;
    }

    public DelayedInstaller downloadCallback;

    /**
     * Cancels the previous DelayedInstaller's pending work before replacing it, so only the newest
     * request keeps a live callback. info must be non-null. openPackage stays null unless the ad
     * asks to open an app after install.
     */
    public final void loadAdPage(String url, AdEventInfo info, boolean install) {
        if (downloadCallback != null) {
            downloadCallback.cancelPending();
        }
        String openPackage = null;
        if (info.openAfterInstall) {
            openPackage = info.openPackage;
        }
        downloadCallback = new DelayedInstaller(openPackage, install);
        AdDownloadManager.getInstance(this).download(url, info.appName, info.packageName, downloadCallback);
    }

    @Override
    public void onFailed(String url, String contentDispotion, String userAgent) {
        if (!url.equals(downloadUrl)) return;
        Toast.makeText(this, R.string.ad_download_fail, Toast.LENGTH_SHORT).show();
        downloadButton.setPercent(100);
        downloadButton.setText(R.string.ad_download_retry);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setEnabled(true);
    }

    @Override
    public void onFinished(String url, String contentDispotion, String userAgent) {
        if (!url.equals(downloadUrl)) return;
        // The button becomes full and enabled with the install label; its tap still goes through
        // loadAdPage.
        downloadButton.setPercent(100);
        downloadButton.setText(R.string.ad_install);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setEnabled(true);
    }

    @Override
    public void onProgress(String url, String contentDispotion, String userAgent, int progress) {
        if (!url.equals(downloadUrl)) return;
        // The button is disabled while downloading so taps cannot start another download; for
        // example, progress 42 calls setPercent(42) and shows "42%" in dark text.
        downloadButton.setPercent(progress);
        downloadButton.setText(progress + "%");
        downloadButton.setTextColor(Color.parseColor("#FF333333"));
        downloadButton.setEnabled(false);
    }

    /**
     * Page-load progress from the chrome client is not shown on this screen.
     */
    @Override
    public void onProgress(int newProgress) {
    }
}
