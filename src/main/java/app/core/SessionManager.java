/*
 * Drives the session startup chain and reports each outcome as a RequestInfo posted on the default
 * EventBus. startHeartBeat runs heartBeat, which on success moves on to login, and each outcome
 * handled here clears heartBeatRunning and posts a success or failure event with a code. Held
 * values short-circuit the network: a LoginHolder value skips the heartbeat request, an
 * AppConfigHolder value skips the login request. Third-party login runs apart from this chain
 * through ThirdLoginHandler and leaves heartBeatRunning untouched.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.LoginObj;
import com.app.pocketmoney.bean.TokenObj;

import app.account.LoginType;
import app.account.ServerEvent;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import d.a.a.model.RequestInfo;
import d.a.a.net.callback.LoginCallback;
import d.a.a.net.callback.TokenCallback;
import d.a.a.m.login.ThirdLoginHandler;

public class SessionManager {

    public Context context;

    public static volatile SessionManager instance;

    public SessionManager() {
        context = MyApplication.getAppContext();
    }

    /**
     * True from startHeartBeat until the chain posts its final event; every outcome handled below
     * sets it back to false so that a later startHeartBeat can run again.
     */
    public boolean heartBeatRunning = false;

    /**
     * 单例模式
     *
     * @return SessionManager
     */
    public static SessionManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // instance, and the second check under the class lock keeps two threads from each creating
        // one.
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startHeartBeat() {
        // A call while a chain is in flight is dropped instead of starting a second request.
        if (heartBeatRunning) {
            return;
        }

        heartBeatRunning = true;
        heartBeat();
    }

    public final void heartBeat() {
        // A held login result stands in for a successful heartbeat, so no request is sent and the
        // chain goes straight to login.
        if (LoginHolder.get() != null) {
            postStatus(ServerEvent.HEART_BEAT_SUCCESS, 0);
            login();
            return;
        }

        UserApi.heartBeat(context, new TokenCallback() {
            @Override
            public void onErrorShown(String url, String reason) {
                heartBeatRunning = false;

                postStatus(ServerEvent.HEART_BEAT_FAILURE, 4);
            }

            @Override
            public void onTokenRefreshed(String url, TokenObj result, int code) {
                super.onTokenRefreshed(url, result, code);

                if (result == null) {
                    heartBeatRunning = false;

                    postStatus(ServerEvent.HEART_BEAT_FAILURE, 3);
                    return;
                }

                // Any non-zero flag ends the chain: flag 1 is reported as code 1001, every other
                // value as code 1, so flag 2 gives code 1. The other failure codes are 2 for
                // onError, 3 for a null result and 4 for onErrorShown.
                if (result.getFlag() != 0) {
                    heartBeatRunning = false;

                    if (result.getFlag() != 1) {
                        postStatus(ServerEvent.HEART_BEAT_FAILURE, 1);
                    } else {
                        postStatus(ServerEvent.HEART_BEAT_FAILURE, 1001);
                    }

                    return;
                }

                postStatus(ServerEvent.HEART_BEAT_SUCCESS, 0);
                login();
            }

            @Override
            public void onError(String tag, int code) {
                heartBeatRunning = false;

                postStatus(ServerEvent.HEART_BEAT_FAILURE, 2);
            }

        });
    }

    public final void login() {
        // A held app config counts as already logged in, so LOGIN_SUCCESS is posted without a
        // request.
        if (AppConfigHolder.get() != null) {
            heartBeatRunning = false;
            postStatus(ServerEvent.LOGIN_SUCCESS, 0);
            return;
        }

        UserApi.login(context, new LoginCallback() {
            @Override
            public void onLoginSuccess(String url, LoginObj loginObj, int code) {
                super.onLoginSuccess(url, loginObj, code);

                heartBeatRunning = false;
                postStatus(ServerEvent.LOGIN_SUCCESS, 0);
            }

            @Override
            public void onError(String tag, int code) {
                heartBeatRunning = false;

                postStatus(ServerEvent.LOGIN_FAILURE, 2);
            }

            @Override
            public void onErrorShown(String url, String reason) {
                heartBeatRunning = false;

                postStatus(ServerEvent.LOGIN_FAILURE, 4);
            }

        });
    }

    public void loginThird(Activity activity, LoginType type) {
        ThirdLoginHandler handler = ThirdLoginHandler.create(activity, type);
        // An unsupported type yields no handler; the user sees a toast and no event is posted.
        if (handler == null) {
            ToastUtils.showLongToast((Object) ("未支持的登录操作(" + type + ")"));
            return;
        }
        handler.login(new d.a.a.m.login.LoginCallback() {

            @Override
            public void onSuccess() {
                postStatus(ServerEvent.LOGIN_THIRD_SUCCESS, 0);
                // reset runs after the event is posted, on success and on error alike.
                ThirdLoginHandler.reset();
            }

            @Override
            public void onError(final int code, final String message) {
                postStatus(ServerEvent.LOGIN_THIRD_FAILURE, code, message);
                ThirdLoginHandler.reset();
            }
        });
    }

    public final void postStatus(ServerEvent event, int code) {
        postEvent(new RequestInfo(event, code));
    }

    public final void postStatus(ServerEvent event, int code, String message) {
        postEvent(new RequestInfo(event, code, message));
    }

    public final void postEvent(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

}
