package com.cc.evangelion.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

/**
 * 基于 loopj AsyncHttpClient 的 GET/POST 请求
 */
public class EVANetworkKit {
    public static volatile EVANetworkKit instance;

    public final AsyncHttpClient asyncClient = new AsyncHttpClient();
    public final SyncHttpClient syncClient = new SyncHttpClient();

    public static EVANetworkKit getInstance() {
        if (instance == null) {
            synchronized (EVANetworkKit.class) {
                if (instance == null) {
                    instance = new EVANetworkKit();
                }
            }
        }
        return instance;
    }

    public void get(String url, AsyncHttpResponseHandler handler) {
        asyncClient.get(url, handler);
    }

    /**
     * @param async true 异步发送(回调在发起线程的 Looper 上); false 在当前线程同步发送
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler handler, boolean async) {
        if (async) {
            asyncClient.post(url, params, handler);
        } else {
            syncClient.post(url, params, handler);
        }
    }
}
