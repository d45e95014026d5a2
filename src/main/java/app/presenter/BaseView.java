/*
 * View contract pairing a screen with its presenter and an Android Context.
 */
package app.presenter;

import android.content.Context;

/**
 * 视图基类
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    Context getContext();
}
