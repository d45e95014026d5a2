package com.cc.evangelion.network;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 交给 {@link Scheduler} 调度的一个请求
 * <ul>
 * <li>priority: 优先级, 大的先发送</li>
 * <li>state: 0 未发起(或被打断), 1 已发起</li>
 * <li>type: 1 GET, 2 POST</li>
 * <li>host: 请求地址</li>
 * <li>params: POST 参数</li>
 * <li>handler: 请求结果的回调</li>
 * </ul>
 */
public class Request {
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST = 2;

    public int priority;
    public int state;
    public int type;
    public String host;
    public RequestParams params;
    public AsyncHttpResponseHandler handler;

    public Request(int priority, int type, String host, RequestParams params, AsyncHttpResponseHandler handler) {
        this.priority = priority;
        this.type = type;
        this.host = host;
        this.params = params;
        this.handler = handler;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public RequestParams getParams() {
        return params;
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public AsyncHttpResponseHandler getHandler() {
        return handler;
    }

    public void setHandler(AsyncHttpResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public String toString() {
        return "Request{priority=" + priority + ", state=" + state + ", type=" + type + ", host=" + host + "}";
    }
}
