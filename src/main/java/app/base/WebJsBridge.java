package app.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The "APP" JavaScript interface of the app's web pages: tells the page which version of the app
 * it runs in (same methods as BaseADsWebViewActivity.AppInfoBridge, which pages reach under the
 * same name).
 */
public class WebJsBridge {

    private final Context context;

    /** webView is the page the bridge is added to; the version methods need only the app. */
    public WebJsBridge(Activity activity, WebView webView) {
        this.context = activity.getApplicationContext();
    }

    @JavascriptInterface
    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    @JavascriptInterface
    public String getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private PackageInfo getPackageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
