/*
 * Shows any URL with a title in a WebView by filling in the hooks of BaseWebViewActivity. start
 * packs the title, URL and back flag into intent extras that onCreate reads back. initViews then
 * binds the views and hands the WebView to setupWebView before loadUrl runs. Page callbacks switch
 * among three layouts. Page start hides the error layout, and page finish shows the content. A
 * load error shows the third-party layout with its description. onPageCleared shows the error
 * layout, whose reload button calls reloadPage.
 */
package com.app.pocketmoney.business.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseWebViewActivity;
import com.smallgoal.luck.release.R;

public class NormalWebViewActivity extends BaseWebViewActivity {

    public String title;
    public String url;
    public boolean finishOnBack = false;
    public WebView webView3;
    public View contentLayout;
    public View errorLayout;
    public View thirdPartyLayout;

    @Override
    public void onTitleReceived(WebView view, String title) {
        setTitle(title);
    }

    @Override
    public boolean interceptBack() {
        // Comes from the extra_finish_on_back extra, false when that extra is absent.
        return finishOnBack;
    }

    @Override
    public void onPageCleared() {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        thirdPartyLayout.setVisibility(View.GONE);
    }

    public final void initViews() {
        webView3 = (WebView) findViewById(R.id.web_view);
        contentLayout = findViewById(R.id.content_layout);
        errorLayout = findViewById(R.id.error_layout);
        thirdPartyLayout = findViewById(R.id.third_layout);
        // All three layouts start hidden, so nothing shows until a page callback picks one.
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        thirdPartyLayout.setVisibility(View.GONE);

        findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupWebView(webView3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, or its findViewById calls would find nothing.
        setContentView(R.layout.activity_normal_web_view);
        title = getIntent().getStringExtra("extra_title");
        url = getIntent().getStringExtra("extra_url");
        finishOnBack = getIntent().getBooleanExtra("extra_finish_on_back", false);
        setTitle(title);

        // setupWebView runs inside initViews, so the WebView is set up before loadUrl is called.
        initViews();
        loadUrl(url);
    }

    public static void start(Context context, String title, String url, boolean finishOnBack) {
        Intent intent = new Intent(context, NormalWebViewActivity.class);
        // These keys must match the ones read in onCreate.
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_finish_on_back", finishOnBack);
        context.startActivity(intent);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        contentLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        thirdPartyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdated(int progress) {
    }

    @Override
    public void onReceivedError(WebView view, String failingUrl, String description) {
        contentLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        thirdPartyLayout.setVisibility(View.VISIBLE);

        // A null description leaves whatever text third_desc already had.
        if (description != null) {
            ((TextView) findViewById(R.id.third_desc)).setText(description);
        }
    }
}
