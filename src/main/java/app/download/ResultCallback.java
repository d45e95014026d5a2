/*
 * Base of all result callbacks: subclasses turn a ResponseWrapper into a value with parse and
 * receive onSuccess, onError and onException.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import app.request.ResponseDispatcher;
import app.request.ResponseWrapper;

import java.io.IOException;
import java.util.Map;

public abstract class ResultCallback<T> {


    public boolean          cancelled = false;
    /**
     * Shares ResponseDispatcher's main-looper handler, so anything posted through it runs on the
     * UI thread.
     */
    public static Handler   handler   = ResponseDispatcher.handler;
    public Map<String, String> headers;
    public Context context;
    public String[] tags = null;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setContext(Context c) {
        this.context = c;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public abstract void onSuccess(String tag, T result, int responseCode);

    public abstract void onError(String tag, int responseCode);

    /**
     * Called on the network thread before onError(tag, -1) is posted. The default does nothing.
     */
    public void onException(String tag, IOException e) {}
    public abstract T parse(ResponseWrapper response);

}
