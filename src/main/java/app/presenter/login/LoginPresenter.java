/*
 * Login presenter contract; resume and stop mirror the fragment's lifecycle calls.
 */
package app.presenter.login;

import app.presenter.BasePresenter;

public interface LoginPresenter extends BasePresenter {

    void loginWechat();

    void loginQq();

    void resume();

    void stop();
}
