package app.webview.builder;

import app.bridge.handler.HandlerContext;
import app.bridge.handler.HandlerParams;
import app.webview.callback.WebControl;
import app.webview.callback.WebViewEventHandler;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Collects what a web view of the container needs and applies it in build(): settings, user agent,
 * and clients that forward page events (plus a load timeout) to the event handler. The handler
 * context, params and control are kept for whoever dispatches page actions.
 */
public class WebViewBuilder {
    public int flags;
    public HandlerParams params;
    public WebControl control;
    public WebViewEventHandler eventHandler;
    public String userAgent;
    public int timeout;
    public HandlerContext context;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setParams(HandlerParams params) {
        this.params = params;
    }

    public void setControl(WebControl control) {
        this.control = control;
    }

    public void setEventHandler(WebViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Page load timeout in milliseconds; 0 or less means none. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setContext(HandlerContext context) {
        this.context = context;
    }

    public int getFlags() {
        return flags;
    }

    public HandlerParams getParams() {
        return params;
    }

    public WebControl getControl() {
        return control;
    }

    public HandlerContext getContext() {
        return context;
    }

    public void build(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(userAgent);
        }
        webView.setWebViewClient(new EventClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (eventHandler != null) {
                    eventHandler.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    /** Forwards page events; a page still loading after the timeout is stopped and reported. */
    public class EventClient extends WebViewClient {
        public final Handler handler = new Handler(Looper.getMainLooper());
        public Runnable timeoutTask;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return eventHandler != null && eventHandler.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
            cancelTimeout();
            if (timeout > 0) {
                timeoutTask = new Runnable() {
                    @Override
                    public void run() {
                        timeoutTask = null;
                        view.stopLoading();
                        if (eventHandler != null) {
                            eventHandler.onReceivedError(view, ERROR_TIMEOUT, "", url);
                        }
                    }
                };
                handler.postDelayed(timeoutTask, timeout);
            }
            if (eventHandler != null) {
                eventHandler.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (eventHandler != null) {
                eventHandler.onPageCommitVisible(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            cancelTimeout();
            if (eventHandler != null) {
                eventHandler.onPageFinished(view, url);
            }
        }

        /** Main-frame errors only: on API 23+ WebViewClient calls this for the main frame alone. */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            cancelTimeout();
            if (eventHandler != null) {
                eventHandler.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        public void cancelTimeout() {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
                timeoutTask = null;
            }
        }
    }
}
