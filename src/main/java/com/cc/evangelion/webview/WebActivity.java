package com.cc.evangelion.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cc.evangelion.network.Longinus;

/**
 * The SDK's own web page: the server's page for a code, {@link Longinus#getBaseUrl()} +
 * "/web?code=" + code, shown in a WebView that fills the screen. Back goes back in the page's
 * history first.
 */
public class WebActivity extends Activity {
    public static final String EXTRA_CODE = "code";

    public WebView mWebView;

    public static Intent getIntent(Context context, int code) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_CODE, code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links stay in this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int code = getIntent().getIntExtra(EXTRA_CODE, 0);
        mWebView.loadUrl(Longinus.getBaseUrl() + Longinus.PATH_WEB + "?code=" + code);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Detached before destroy, so the view is not drawn once destroyed.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
