package app.request;

import app.cookie.CookieStore;

import java.util.concurrent.TimeUnit;

/**
 * Engine settings read by OkHttpEngine's constructor, so changes made afterwards do not affect a
 * built engine.
 */
public class HttpConfig {

    /**
     * Defaults to a 20-second connect timeout.
     */
    public long timeout = 20;
    public CookieStore cookieStore;
    public TimeUnit timeUnit = TimeUnit.SECONDS;

    public void setTimeout(long timeout, TimeUnit unit) {
        this.timeout = timeout;
        this.timeUnit = unit;
    }

    public long getTimeout() {
        return timeout;
    }
    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    /**
     * Leaving this null means the engine attaches no cookie jar.
     */
    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

}
