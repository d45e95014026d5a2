package com.cc.evangelion.network;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.Header;

/**
 * 此类用于调度请求发送的优先级
 * <br>
 * 发送顺序的规则 如下:
 * <ul>
 * <li>同一时间只能同时发送一组下载任务</li>
 * <li>一组下载任务完成后再发送下一组下载任务</li>
 * <li>优先级高的下载任务先发送</li>
 * <li>下载优先级相同的按照入队顺序发送</li>
 * </ul>
 */

public class SchedulerImpl implements Scheduler {

    public static final String TAG = SchedulerImpl.class.getName();
    // 数据相关
    public List<Request> mPending = new Vector<>(10);
    public List<Request> mProcessing = new Vector<>(10);
    public int mHighest = -1000;
    /**
     * 排序用的比较器
     */
    public Comparator<Request> mComparator = new Comparator<Request>() {
        @Override
        public int compare(Request lhs, Request rhs) {
            if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() == rhs.getPriority()) {
                return 0;
            } else {
                return 1;
            }
        }
    };

    @Override
    public void enqueue(Request request, boolean canInterrupt) {
        if (needInterruptProcessing(request, canInterrupt)) {
            // 打断其他请求
            mHighest = request.getPriority();
            interruptRequest();
        }
        scheduleRequest(request);
    }

    /**
     * 打断processing队列中的所有请求
     * <p>
     * 被打断的请求放回pending队列, 并重新排序
     */
    private void interruptRequest() {
        if (mProcessing.isEmpty()) {
            return;
        }
        Iterator<Request> iterator = mProcessing.iterator();
        while (iterator.hasNext()) {
            Request next = iterator.next();
            cancelRequest(next);
            enqueuePending(next);
            iterator.remove();
        }
        sortPending();
    }

    private boolean needInterruptProcessing(Request request, boolean canInterrupt) {
        return canInterrupt && request.getPriority() > mHighest;
    }

    private void cancelRequest(Request next) {
        next.setState(0);
    }

    private void enqueuePending(Request next) {
        String s = "enqueuePending: " + next.toString();
        next.setState(0);
        mPending.add(next);
    }

    /**
     * 调度请求
     * <p>
     * 如果 processing队列为空或者当前请求的priority与正在处理的相同则加入该队列 . <br>
     * 否则放入pending队列中排队, 并重新排序 等待注入
     */
    private void scheduleRequest(Request request) {
        if (mProcessing.isEmpty() || request.getPriority() == mHighest) {
            // 发往processing
            mHighest = request.getPriority();
            enqueueProcessing(request);
            sendRequests();
        } else {
            // 没有立刻发起的加入排队队列
            enqueuePending(request);
            sortPending();
        }
    }

    private void enqueueProcessing(Request request) {
        String s = "enqueueProcessing: " + request.toString();
        mProcessing.add(request);
    }

    /**
     * 发送processing 队列中 未被发起的请求
     */
    private void sendRequests() {
        if (mProcessing.isEmpty()) {
            return;
        }
        for (Request req : mProcessing) {
            if (req.getState() == 1) {
                // 已经发过的 不重复发起
                continue;
            }
            sendRequest(req);
            String s = "sendRequests: " + req.toString();
        }
    }

    /**
     * 发起具体的某个请求
     * <p>
     * 具体的发起由request的type决定
     */
    private void sendRequest(Request req) {
        req.setState(1);
        if (req.getType() == 1) {
            EVANetworkKit.getInstance().get(req.getHost(), new Interceptor(req));
        } else if (req.getType() == 2) {
            EVANetworkKit.getInstance().post(req.getHost(), req.getParams(), new Interceptor(req), true);
        }
    }

    private void sortPending() {
        if (null != this.mPending) {
            Collections.sort(this.mPending, mComparator);
        }
    }

    /**
     * 发起pending队列中的某一个优先级的请求
     * <p>
     * 任何一个请求完成后通过此函数从请求等待队列中发起一组新的请求
     */
    private void executeNextPriority() {
        if (mPending.isEmpty()) {
            return;
        }
        mHighest = mPending.get(0).getPriority();
        Iterator<Request> iterator = mPending.iterator();
        while (iterator.hasNext()) {
            Request req = iterator.next();
            if (req.getPriority() != mHighest) {
                break;
            }
            enqueueProcessing(req);
            iterator.remove();
        }
        sendRequests();
    }

    /**
     * 拦截各个请求的回调
     */
    public class Interceptor extends AsyncHttpResponseHandler {

        public Request mRequest;

        public Interceptor(Request request) {
            this.mRequest = request;
        }

        /**
         * 请求完成前回调
         * <p>
         * 从 processing队列中删除
         */
        public void beforeCompletion() {
            mProcessing.remove(mRequest);
        }

        /**
         * 请求完成后回调
         * <p>
         * 如当前processing队列为空则发起下一组下载
         * 如不为空 继续等待
         */
        public void afterCompletion() {
            if (mProcessing.isEmpty()) {
                executeNextPriority();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (mRequest.getState() < 1) {
                return;
            }
            String TAG1 = TAG;
            String s = "onSuccess: " + mRequest.toString();
            beforeCompletion();
            mRequest.getHandler().onSuccess(statusCode, headers, responseBody);
            afterCompletion();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (mRequest.getState() < 1) {
                return;
            }
            String TAG1 = TAG;
            String s = "onFailure: " + mRequest.toString();
            beforeCompletion();
            mRequest.getHandler().onFailure(statusCode, headers, responseBody, error);
            afterCompletion();
        }
    }
}
