package net.async;

import java.util.Map;

import app.mobile.main.listener.DataCallback;

/**
 * Builds a request's parameters off the main thread: start() runs fetchParams(tags) on a new
 * thread and hands the result to the callback on that thread.
 */
public abstract class RequestThread extends Thread {

    public final String[] tags;
    public DataCallback<Map<String, String>> callback;

    public RequestThread(String... tags) {
        this.tags = tags;
    }

    public abstract Map<String, String> fetchParams(String[] tags);

    public void setCallback(DataCallback<Map<String, String>> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Map<String, String> params = fetchParams(tags);
        if (callback != null) {
            callback.onResult(params);
        }
    }
}
