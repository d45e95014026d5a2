package app.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.smallgoal.luck.release.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * The WebViewClient of the app's web pages (BaseWebViewActivity, TaskFragment). It tells the
 * page which of three states to show when a load finishes: the content, the error layout, or the
 * "third-party app" layout when the page redirected to a non-http scheme (another app).
 * Same logic as BaseADsWebViewActivity.CustomWebViewClient.
 */
public class WebClient extends WebViewClient {

    /** How the page shows what the client found. */
    public interface PageCallback {
        /** A load failed: show the error layout. */
        void onErrorPage();

        void onResourceLoad(WebView view, String url);

        /** A load started without a pending error: hide the error layout. */
        void onPageStart(WebView view, String url, Bitmap favicon);

        /** The page redirected to another app; description says what happened to it. */
        void onRedirectFinish(WebView view, String url, String description);

        /** A load finished normally: show the content. */
        void onPageNormal(WebView view, String url);
    }

    private final Context context;
    private final PageCallback callback;

    private boolean hasError = false;
    private boolean thirdPartyPage = false;
    private String thirdDesc = null;
    /** Set once another app was launched, so it is not launched again until the page resumes. */
    private boolean appLaunched = false;

    public WebClient(Context context, PageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Before a reload: the next load starts without the previous error. */
    public void clearErrorFlag() {
        hasError = false;
    }

    /** Before going back in history: forget the error and the third-party state. */
    public void resetState() {
        hasError = false;
        thirdPartyPage = false;
    }

    /** On resume: the user came back from the launched app, which may be launched again. */
    public void resetAppLaunched() {
        appLaunched = false;
    }

    /**
     * Extracts and decodes the value of the "url=" parameter from a wifi redirect link; other urls
     * are returned unchanged.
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
        callback.onResourceLoad(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setBlockNetworkImage(false);
        if (hasError) {
            callback.onErrorPage();
        } else if (thirdPartyPage) {
            callback.onRedirectFinish(view, url, thirdDesc);
        } else {
            callback.onPageNormal(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setBlockNetworkImage(false);
        if (hasError) {
            callback.onErrorPage();
        } else {
            callback.onPageStart(view, url, favicon);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (failingUrl != null && !failingUrl.startsWith("http:") && !failingUrl.startsWith("https:")) {
            thirdPartyPage = true;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                if (canHandle(intent) && !appLaunched) {
                    appLaunched = true;
                    thirdDesc = context.getString(R.string.ads_web_view_redirect_to_third);
                    launch(intent);
                } else {
                    thirdDesc = context.getString(R.string.ads_web_view_redirect_to_third_not_install);
                }
            } catch (ActivityNotFoundException e) {
                thirdDesc = context.getString(R.string.ads_web_view_redirect_to_third_failed);
            }
        } else {
            hasError = true;
            callback.onErrorPage();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            if (url.contains("wifi") && url.contains("url=")) {
                String targetUrl = extractTargetUrl(url);
                if (targetUrl.startsWith("http:") || targetUrl.startsWith("https:")) {
                    view.loadUrl(targetUrl);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        // Another scheme: hand it to the app that handles it, if any.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (canHandle(intent) && !appLaunched) {
                launch(intent);
                appLaunched = true;
                return true;
            }
        } catch (ActivityNotFoundException e) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    private boolean canHandle(Intent intent) {
        List<ResolveInfo> resolves = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return resolves != null && resolves.size() > 0;
    }

    private void launch(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
