/*
 * Adds a cache-aware loading path to WebViewWrapper, switched on by bit 0x40 of the config flags.
 * When it is on, loadUrl, postUrl and reload record the request and pass it to postLoad, which
 * runs a LoadTask in the background. That task consults the config's cache policy and queues the
 * actions that load or show views.
 */
package app.webview;

import app.support.AsyncRunner;
import app.webview.callback.WebViewClientDelegate;
import app.webview.config.WebConfig;
import app.bridge.handler.HandlerContext;
import app.webview.listener.PageListener;
import sdk.ads.base.lib.ui.widget.refresh.RefreshListener;

import android.content.Context;

public class CacheWebView extends WebViewWrapper {
    /**
     * Set once in the constructor; when false, every override falls straight through to
     * WebViewWrapper.
     */
    public boolean useCache = false;

    public CacheWebView(Context context, HandlerContext handlerContext, WebConfig config, PageListener listener, RefreshListener refreshListener, WebViewClientDelegate clientDelegate) {
        super(context, handlerContext, config, listener, refreshListener, clientDelegate);
        useCache = (config.getFlags() & 0x40) != 0;
    }


    @Override
    public void loadUrl(String url) {
        if (!useCache) {
            super.loadUrl(url);
            return;
        }
        this.url = url;
        this.postData = null;
        this.loadType = 2;
        postLoad(this.loadType, this.url, this.postData);
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (!useCache) {
            super.postUrl(url, postData);
            return;
        }
        this.url = url;
        this.postData = postData;
        this.loadType = 3;
        postLoad(this.loadType, this.url, this.postData);
    }

    @Override
    public void reloadPage() {
        if (!useCache) {
            super.reloadPage();
            return;
        }
        this.reload();
    }

    @Override
    public void reload() {
        if (!useCache) {
            super.reload();
            return;
        }
        // Type 1 carries no URL; ShowWebViewAction later replays the web view's stored url,
        // postData and loadType instead.
        postLoad(1, null, null);
    }

    public final void postLoad(int loadType, String url, byte[] postData) {
        // Without a cache policy the request is dropped and nothing loads, even though loadUrl or
        // postUrl has already updated url and loadType.
        if (config.getCachePolicy() == null) {
            return;
        }

        AsyncRunner.runInBackground(new LoadTask(this, url, loadType, postData));
    }
}
