package com.cc.evangelion.network;

/**
 * 按优先级调度请求的发送
 */
public interface Scheduler {

    /**
     * 请求入队
     *
     * @param request      请求
     * @param canInterrupt 优先级更高时是否打断正在处理的请求
     */
    void enqueue(Request request, boolean canInterrupt);
}
