package app.webview.config;

/** Settings of a web container. */
public class WebConfig {
    /** Use the pull-to-refresh container. */
    public static final int FLAG_PULL_REFRESH = 0x20;
    /** Load through the cache policy (CacheWebView). */
    public static final int FLAG_CACHE = 0x40;

    public int flags;
    public String userAgent;
    /** Page load timeout in milliseconds; 0 or less means none. */
    public int timeout;
    public String pullLabel;
    public String refreshingLabel;
    public CachePolicy cachePolicy;

    public int getFlags() {
        return flags;
    }

    public WebConfig setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public WebConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public WebConfig setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getPullLabel() {
        return pullLabel;
    }

    public WebConfig setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
        return this;
    }

    public String getRefreshingLabel() {
        return refreshingLabel;
    }

    public WebConfig setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
        return this;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public WebConfig setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
        return this;
    }
}
