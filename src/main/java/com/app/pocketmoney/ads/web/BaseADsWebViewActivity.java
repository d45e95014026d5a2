/*
 * Configures a WebView for ad pages and turns its client callbacks into a few hooks the subclass
 * implements to switch panels, handle downloads and show titles. The subclass must call
 * initWebView with its WebView before loadUrl, reload, addJsBridge or back handling, since all of
 * them use the webView field. Shared flags carry state between callbacks. hasError and
 * thirdPartyPage are set when a load fails and are read in onPageStarted and onPageFinished to
 * pick the error or third-party panel. redirecting blocks another external app launch until the
 * activity resumes, and shouldOverrideUrlLoading reroutes non-web schemes and wifi redirect links.
 */
package com.app.pocketmoney.ads.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.pocketmoney.ads.R;

import app.ads.core.AdConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public abstract class BaseADsWebViewActivity extends AppCompatActivity {
    public static final String TAG = "PmADs." + BaseADsWebViewActivity.class.getSimpleName();

    /**
     * Set by initWebView and nulled in onDestroy. Once it is null, onPageFinished returns early
     * and onPageStarted skips its settings change.
     */
    public WebView webView;
    /**
     * Set when an http or https load fails; cleared by reload and by going back.
     */
    public boolean hasError = false;
    /**
     * Set when a non-web scheme fails to load; cleared only when going back.
     */
    public boolean thirdPartyPage = false;
    public String thirdDesc = null;
    /**
     * Keeps an external app from being launched more than once; onResume resets it when the user
     * returns.
     */
    public boolean redirecting = false;


    public abstract void showContentLayout(WebView view, String url);

    public abstract void hideErrorLayout(WebView view, String url, Bitmap favicon);

    public abstract void showThirdPartyLayout(WebView webView, String failingUrl, String thirdDesc);

    public abstract boolean isFinishOnBack();


    @Override
    public void onBackPressed() {

        // With finishOnBack off, back walks the page history and clears both failure flags so the
        // earlier page shows its content. On the first page, or with finishOnBack on, the activity
        // closes normally.
        if (!isFinishOnBack() && webView.canGoBack()) {
            hasError = false;
            thirdPartyPage = false;
            webView.goBack();
        } else super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Nulling the field lets WebViewClient callbacks that arrive later see that the page
            // is gone.
            webView = null;
        }
        super.onDestroy();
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
        // Returning to this screen, for example after a redirect launched an external app, lets
        // the next redirect launch again.
        redirecting = false;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        // Clearing hasError first lets the reloaded page's callbacks show content instead of the
        // error panel.
        hasError = false;
        webView.reload();
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("JavascriptInterface")
    public void initWebView(@NonNull WebView mainWebView) {
        webView = mainWebView;

        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new CustomWebViewClient());
        webView.setWebChromeClient(new CustomWebChromeClient());

        //启动html5 的本地storage
        webView.getSettings().setDomStorageEnabled(true);

        //h5缓存
        String path = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(path);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(0);
        }


        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (AdConfig.DEBUG) {
                    String message = "onDownloadStart " + url;
                }
                // The subclass gets the first chance to handle the download. Unhandled downloads
                // go to whatever app handles ACTION_VIEW for the URL, and if none exists the
                // exception is printed and nothing else happens.
                if (onDownloadStart2(url, userAgent, contentDisposition, mimetype, contentLength)) {
                    //to be handled by subclass
                    return;
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // Exposes the app's version info to page scripts as the global object APP.
        this.addJsBridge(new AppInfoBridge(), "APP");
    }

    @SuppressLint("JavascriptInterface")
    public void addJsBridge(Object obj, String name) {
        // From API 17 only methods marked @JavascriptInterface are reachable from scripts; below
        // that level the bridge is not added at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(obj, name);
        }
    }

    /**
     * support download start
     *
     * @return true if handled
     */
    public boolean onDownloadStart2(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // By default every download falls through to the ACTION_VIEW handling in initWebView.
        return false;
    }

    public abstract void onProgress(int newProgress);

    public void onReceivedTitle2(WebView view, String title) {
    }

    public void onLoadResource2(WebView view, String url) {
    }

    public abstract void showErrorLayout();

    /**
     * Page script calls these, for example APP.getVersionCode(). Both look up this app's own
     * package; a version code of 12 comes back as "12", and a failed lookup returns the text "Got
     * an error".
     */
    public class AppInfoBridge {
        @JavascriptInterface
        public String getVersionName() {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                return packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "Got an error";
            }
        }

        @JavascriptInterface
        public String getVersionCode() {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                return packageInfo.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return "Got an error";
            }
        }
    }


    /**
     * Forwards load progress and page titles to the activity's hooks; alerts keep the default
     * behaviour.
     */
    public class CustomWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            BaseADsWebViewActivity.this.onProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            BaseADsWebViewActivity.this.onReceivedTitle2(view, title);
        }
    }

    public class CustomWebViewClient extends WebViewClient {

        /**
         * Extracts and decodes the value of the "url=" parameter from a wifi redirect link;
         * other urls are returned unchanged.
         */
        public String extractTargetUrl(String url) {
            if (url.contains("wifi") && url.contains("url=")) {
                String destUrl = url.substring(url.indexOf("url=") + 4);
                int ampersandIndex = destUrl.contains("&") ? destUrl.indexOf("&") : destUrl.length();
                url = destUrl.substring(0, ampersandIndex);
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
            return url;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            onLoadResource2(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (AdConfig.DEBUG) {
                String message = "onPageFinished " + url;
            }
            if (webView == null) return;

            webView.getSettings().setBlockNetworkImage(false);
            // The flags set in onReceivedError decide which panel the subclass shows; an error
            // takes precedence over the third-party case.
            if (hasError) {
                showErrorLayout();
            } else if (thirdPartyPage) {
                showThirdPartyLayout(view, url, thirdDesc);
            } else showContentLayout(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (AdConfig.DEBUG) {
                String message = "onPageStarted " + url;
            }
            if (webView != null) {
                webView.getSettings().setBlockNetworkImage(false);
            }
            // An error left over from an earlier load keeps the error panel up; otherwise only the
            // error panel is hidden until the page finishes.
            if (hasError) {
                showErrorLayout();
            } else {
                hideErrorLayout(view, url, favicon);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (AdConfig.DEBUG) {
                String message = "onReceivedError (" + errorCode + ") " + failingUrl;
            }
            // A failing non-web scheme, such as an app deep link, is treated as a handoff. If any
            // activity can open it and no redirect is in progress, that activity is launched and
            // thirdDesc says so. Otherwise, including when a redirect is already in progress,
            // thirdDesc gets the not-installed text, or the failure text if the launch throws.
            // Web-scheme failures set hasError and show the error panel at once.
            if (!failingUrl.startsWith("http:") && !failingUrl.startsWith("https:")) {
                thirdPartyPage = true;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                    if (resolves.size() > 0 && !redirecting) {
                        redirecting = true;
                        thirdDesc = getString(R.string.ads_web_view_redirect_to_third);
                        startActivity(intent);
                    } else {
                        thirdDesc = getString(R.string.ads_web_view_redirect_to_third_not_install);
                    }
                } catch (ActivityNotFoundException e) {
                    thirdDesc = getString(R.string.ads_web_view_redirect_to_third_failed);
                }
            } else {
                hasError = true;
                showErrorLayout();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (AdConfig.DEBUG) {
                String message = "onReceivedSslError (" + error + ") ";
            }
            // Every SSL error cancels the load, so pages with certificate problems are never
            // shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Web URLs stay in the WebView, except wifi redirect links whose embedded target is
            // itself a web URL; these load that target directly and return true. Other schemes
            // open an external app when one resolves and no redirect is pending, and otherwise go
            // to the default handling.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (url.contains("wifi") && url.contains("url=")) {
                    String targetUrl = extractTargetUrl(url);
                    if (targetUrl.startsWith("http:") || targetUrl.startsWith("https:")) {
                        view.loadUrl(targetUrl);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                    // Both launch paths, here and in onReceivedError, set redirecting, and only
                    // onResume clears it.
                    if (resolves.size() > 0 && !redirecting) {
                        startActivity(intent);
                        redirecting = true;
                        return true;
                    }
                } catch (ActivityNotFoundException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
}
