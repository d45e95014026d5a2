/*
 * Abstract activity that configures a WebView and forwards its events to hooks that subclasses
 * implement. setupWebView has to run before loadUrl, reloadPage, onBackPressed or onResume, since
 * they use webView and webViewClient. WebClient's page callbacks map onto onPageCleared,
 * onPageLoadStarted, onPageStarted, onReceivedError and onPageFinished, while ChromeClient
 * forwards progress and title. Back presses walk the web history unless interceptBack returns
 * true.
 */
package com.app.pocketmoney.base;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.mobile.main.core.state.debug.DebugConfig;
import app.net.params.Logger2;
import app.base.WebClient;
import app.base.WebJsBridge;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewActivity extends BaseActivity {

    public static final String TAG = "" + BaseWebViewActivity.class.getSimpleName();
    public WebView webView;
    public WebClient webViewClient;

    public static String getTag() {
        return TAG;
    }

    public abstract void onProgressUpdated(int newProgress);

    public void onTitleReceived(WebView view, String title) {
    }

    public abstract void onPageFinished(WebView view, String url);

    public abstract void onPageStarted(WebView view, String url, Bitmap favicon);

    public abstract void onReceivedError(WebView view, String url, String description);

    public void onPageLoadStarted(WebView view, String url) {
    }

    public abstract boolean interceptBack();

    public abstract void onPageCleared();

    public void setupWebView(@NonNull final WebView webView) {
        this.webView = webView;
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must be on for the "APP" bridge added at the end of this method.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        // createWebViewClient also stores the client in webViewClient, which reloadPage,
        // onBackPressed and onResume use.
        this.webView.setWebViewClient(createWebViewClient());
        this.webView.setWebChromeClient(new ChromeClient());
        this.webView.getSettings().setDomStorageEnabled(true);
        // The page cache is placed under the application's cache directory.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        this.webView.getSettings().setAppCachePath(cacheDirPath);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode is set only from Lollipop, where this setting exists.
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        this.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Logger2.logInfo(getTag(), "onDownloadStart " + url);
                // Downloads are handed to an ACTION_VIEW intent. If no app handles it, the
                // exception is printed and nothing is downloaded.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // Page scripts see the bridge as a global object named APP.
        addJsInterface(new WebJsBridge(this, this.webView), "APP");

        // Remote WebView debugging is enabled only in debug config on KitKat or later.
        if (DebugConfig.debug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public final WebViewClient createWebViewClient() {
        webViewClient = new WebClient(this, new WebClient.PageCallback() {
            @Override
            public void onErrorPage() {
                onPageCleared();
            }

            @Override
            public void onResourceLoad(WebView view, String url) {
                onPageLoadStarted(view, url);
            }

            @Override
            public void onPageStart(WebView view, String url, Bitmap favicon) {
                onPageStarted(view, url, favicon);
            }

            @Override
            public void onRedirectFinish(WebView view, String url, String description) {
                // WebClient's onRedirectFinish reaches subclasses as onReceivedError with its
                // description.
                onReceivedError(view, url, description);
            }

            @Override
            public void onPageNormal(WebView view, String url) {
                onPageFinished(view, url);
            }

        });
        return webViewClient;
    }

    public void reloadPage() {
        // The error flag is cleared before reload so the reloaded page starts without WebClient's
        // earlier error state.
        webViewClient.clearErrorFlag();
        webView.reload();
    }

    @Override
    public void onBackPressed() {
        // Uses normal back handling when the subclass intercepts or there is no history. Otherwise
        // it resets the client state and goes back one page.
        if (interceptBack() || !webView.canGoBack()) {
            super.onBackPressed();
        } else {
            webViewClient.resetState();
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed, detached and nulled before super.onDestroy, so the null checks in onPause and
        // onResume skip it afterwards.
        if (webView != null) {
            webView.destroy();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onProgressUpdated(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            onTitleReceived(view, title);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        webViewClient.resetAppLaunched();
    }

    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        // The bridge is added only on API 17 and later. On older versions the page gets no APP
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(object, name);
        }
    }
}
