/*
 * Assembles a web page host: a RelativeLayout holding a web view, a centred loading indicator and
 * a centred error view, and switches between them as page callbacks arrive. The builder receives
 * this object as params, control and event handler, so the web view's events come back to the
 * callback methods here. loadPage, postPage and reloadWebView are the paths that reach the inner
 * web view. loadPage and postPage record url, postData and loadType, which CacheWebView and
 * ShowWebViewAction reuse to replay the last request.
 */
package app.webview;

import app.device.DeviceInfo;
import app.util.StringUtil;
import app.util.TaskExecutor;
import app.webview.builder.WebViewBuilder;
import app.webview.callback.WebControl;
import app.webview.callback.WebViewCallback;
import app.webview.callback.WebViewClientDelegate;
import app.webview.callback.WebViewEventHandler;
import app.webview.config.WebConfig;
import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.webview.listener.PageListener;
import sdk.ads.base.lib.ui.widget.refresh.RefreshListener;

import host.ads.core.libs.adsbase.ui.widget.ErrorView;
import host.ads.core.libs.adsbase.ui.widget.LoadingView;
import host.ads.core.libs.adsbase.ui.widget.PullToRefreshWebView;
import host.ads.core.libs.adsbase.ui.widget.SimpleWebView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * Web封装类
 */
public class WebViewWrapper implements WebViewCallback, WebControl, WebViewEventHandler, HandlerParams, View.OnClickListener {
    public Context context;
    public PageListener listener;
    public WebViewClientDelegate clientDelegate;
    /**
     * url, postData and loadType describe the last accepted request, set here and by CacheWebView.
     * loadType is 2 for a load and 3 for a post, and stays 0 until the first one.
     */
    public String url;
    public byte[] postData;
    public int loadType;
    public PullToRefreshWebView pullRefresh;
    public RelativeLayout container;
    /**
     * The inner view that pages load into: the pull-to-refresh view's refreshable child when bit
     * 0x20 is set, otherwise a SimpleWebView.
     */
    public WebViewCallback webView;
    public LoadingView loadingView;
    public ErrorView errorView;
    public WebConfig config;

    public WebViewWrapper(Context context,
                          HandlerContext handlerContext,
                          WebConfig config,
                          PageListener listener,
                          RefreshListener refreshListener,
                          WebViewClientDelegate clientDelegate) {
        this.context = context;
        this.listener = listener;
        this.clientDelegate = clientDelegate;
        this.config = config;

        RelativeLayout.LayoutParams layoutParams;

        container = new RelativeLayout(this.context);
        container.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        WebViewBuilder builder = new WebViewBuilder();
        builder.setFlags(config.getFlags());
        builder.setParams(this);
        builder.setControl(this);
        builder.setEventHandler(this);
        builder.setUserAgent(config.getUserAgent());
        builder.setTimeout(config.getTimeout());
        builder.setContext(handlerContext);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The pull-to-refresh view starts hidden and is made visible by the first call to
        // loadPage, postPage or reloadWebView.
        if((config.getFlags() & 0x20) != 0) {
            pullRefresh = new PullToRefreshWebView(context, builder, config.getPullLabel(), config.getRefreshingLabel());
            if(refreshListener != null) {
                pullRefresh.setOnRefreshListener(refreshListener);
            }

            webView = (WebViewCallback)pullRefresh.getRefreshableView();
            container.addView(pullRefresh, layoutParams);
            pullRefresh.setVisibility(View.GONE);
        }
        else {
            webView = new SimpleWebView(context, builder, config.getPullLabel(), config.getRefreshingLabel());
            container.addView(webView.getCurrentView(), layoutParams);
        }

        loadingView = new LoadingView(context);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Children are added in the order web view, loading view, error view, so the error view
        // draws on top of the others.
        container.addView(loadingView, layoutParams);

        errorView = new ErrorView(context);
        errorView.getRefreshButton().setOnClickListener(this);
        errorView.getSetNetworkButton().setOnClickListener(this);
        errorView.setErrTips(DeviceInfo.getLocalized());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(errorView, layoutParams);
        // The error view starts hidden and only showErrorView makes it visible; its refresh and
        // network buttons are routed through onClick.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false leaves every navigation to the web view itself.
        return false;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if(listener != null) {
            listener.onPageChanged(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errCode, String description, String url) {
        // Ends any pull-to-refresh spinner before switching to the error view, then forwards to
        // the delegate; exceptions from the delegate are swallowed.
        if(pullRefresh != null) {
            pullRefresh.onRefreshComplete();
        }

        showErrorView();

        try{
            if(clientDelegate != null) {
                clientDelegate.onReceivedError(view, errCode, description, url);
            }
        }catch (Throwable ignore) {}
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(pullRefresh != null) {
            pullRefresh.onRefreshComplete();
        }
        // Only hides the loading view; an error view that is showing stays visible.
        hideLoading();

        try{
            if(clientDelegate != null) {
                clientDelegate.onPageFinished(view, url);
            }
        }catch (Throwable ignore) {}
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The loading indicator appears on every page start, which also hides the error view.
        showLoading();

        try{
            if(clientDelegate != null) {
                clientDelegate.onPageStarted(view, url, favicon);
            }
        }catch (Throwable ignore) {}
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {}


    @Override
    public HistoryResult clearHistoryResult() {
        try {
            if(webView != null) {
                webView.clearHistory();
                return HistoryResult.Success;
            }
        }
        catch (Throwable e) {
            return null;
        }

        return null;
    }


    @Override
    public boolean zoomIn() {
        // The zoom, navigation, pause/resume, history and stopLoading delegates call webView
        // directly, with no null check or catch.
        return webView.zoomIn();
    }

    @Override
    public boolean zoomOut() {
        return webView.zoomOut();
    }

    @Override
    public boolean postTask(Runnable task) {
        try {
            if(task != null) {
                return TaskExecutor.getInstance().execute(task);
            }
        }
        catch (Throwable e) {
            return false;
        }

        return false;
    }

    @Override
    public PullToRefreshWebView getRefreshView() {
        return pullRefresh;
    }

    @Override
    public void loadUrl(String url) {

        loadPage(url);
    }

    public void loadPage(String url) {
        try{
            if(pullRefresh != null) {
                pullRefresh.setVisibility(View.VISIBLE);
            }

            // An empty URL or a missing webView is ignored and the recorded state is left alone,
            // but the pull-to-refresh view still becomes visible.
            if(StringUtil.isEmpty(url) == false && webView != null) {
                this.url = url;
                this.postData = null;
                this.loadType = 2;

                webView.loadUrl(url);
            }
        }catch (Throwable ignore) {}
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        postPage(url, postData);
    }

    public void postPage(String url, byte[] postData) {
        try{
            if(pullRefresh != null) {
                pullRefresh.setVisibility(View.VISIBLE);
            }

            if(StringUtil.isEmpty(url) == false && webView != null) {
                this.url = url;
                this.postData = postData;
                // The post data is stored by reference alongside the URL, so a later replay
                // resends the same body.
                this.loadType = 3;

                webView.postUrl(this.url, this.postData);
            }

        }catch (Throwable ignore) {}
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }


    public void reloadPage() {
        // Calls through this, so a subclass override of reload, such as CacheWebView's, is used.
        this.reload();
    }

    @Override
    public void reload() {
        this.reloadWebView();
    }

    /**
     * Unlike loadPage, this leaves url, postData and loadType unchanged.
     */
    public void reloadWebView() {
        try{
            if(pullRefresh != null) {
                pullRefresh.setVisibility(View.VISIBLE);
            }

            // Showing the web view hides the error view, so a retry from the error screen becomes
            // visible before the reload starts.
            showWebView();

            if(webView != null) {
                webView.reload();
            }
        }catch (Throwable ignore) {}
    }

    @Override
    public View getCurrentView() {
        return container;
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * Stops the loading animation and hides both the loading indicator and the web view's own view
     * before revealing the error view.
     */
    public void showErrorView() {
        try{
            if(loadingView != null) {
                loadingView.stopProgress();
                loadingView.setVisibility(View.GONE);
            }

            if(webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.GONE);
            }

            if(errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        }catch (Throwable ignore) {}
    }

    /**
     * Leaves the loading indicator as it is; onPageFinished hides it.
     */
    public void showWebView() {
        try{
            if(webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.VISIBLE);
            }

            if(errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }catch (Throwable ignore) {}
    }

    public void showLoading() {
        try{
            if(loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startProgress();
            }

            if(errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }catch (Throwable ignore) {}
    }

    public void hideLoading() {
        try{
            if(loadingView != null) {
                loadingView.stopProgress();
                loadingView.setVisibility(View.GONE);
            }
        }catch (Throwable ignore) {}
    }

    public void openWifiSettings() {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. If the Wi-Fi
            // settings screen cannot be opened, the general wireless settings screen is tried, and
            // a second failure is ignored.
            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        catch (Throwable e1) {
            try {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            catch (Throwable e2) {}
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The two checks are independent; each button maps to one action, and a click from any
            // other view does nothing.
            if(v == errorView.getRefreshButton()) {
                reloadPage();
            }
            if(v == errorView.getSetNetworkButton()) {
                openWifiSettings();
            }
        }catch (Throwable ignore){}
    }
}
