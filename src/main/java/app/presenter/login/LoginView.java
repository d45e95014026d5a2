/*
 * Screen operations LoginPresenterImpl needs: finish, report the login source, toggle the two
 * login buttons and show a dialog.
 */
package app.presenter.login;

import app.dialog.DialogConfirmListener;
import app.presenter.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
    void finishActivity();
    String getLoginSource();
    void showWechatButton();
    void showQqButton();
    void showDialog(Object title, Object msg, Object leftBtnText, DialogConfirmListener dialogConfirmListener);
}
