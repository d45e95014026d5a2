/*
 * QQ login handler. startLogin shows a loading dialog and opens QQ authorization. On completion it
 * posts a successful StatusMessage over EventBus; the base class receives it and calls
 * onAuthorized, which reads the open id and access token and asks the server for the user. Errors
 * and cancels dismiss the dialog, show a toast and record analytics, but only an error also posts
 * a failed StatusMessage.
 */
package d.a.a.m.login;

import android.app.Activity;

import com.smallgoal.luck.release.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.core.ToastUtils;
import d.a.a.model.StatusMessage;
import app.dialog.LoadingDialog;
import app.net.params.Analytics;
import org.greenrobot.eventbus.EventBus;

public class QqLoginHandler extends ThirdLoginHandler {
    public QqLoginHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void startLogin() {
        LoadingDialog.showMessage(activity, R.string.logining);
        QqSdkProvider.createTencent(activity).login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Success leaves the loading dialog open here, and the message it posts carries
                // null, which onAuthorized does not read.
                EventBus.getDefault().post(new StatusMessage(true, null));
                Analytics.trackEvent("THIRD_LOGIN_QQ_SUCCESS");
            }

            @Override
            public void onError(UiError uiError) {
                LoadingDialog.dismissCurrent();
                ToastUtils.showShortToast((Object) "");
                EventBus.getDefault().post(new StatusMessage(false, null));
                Analytics.trackEvent("THIRD_LOGIN_QQ_FAILURE");

            }

            @Override
            public void onCancel() {
                // No StatusMessage is posted on cancel, so this handler stays registered on
                // EventBus until a later message arrives or reset is called.
                LoadingDialog.dismissCurrent();
                ToastUtils.showShortToast((Object) "");
                Analytics.trackEvent("THIRD_LOGIN_QQ_CANCEL");
            }
        });
    }

    @Override
    public void onAuthorized(String message) {
        // The open id and token are read, after login completes, from instances obtained through
        // QqSdkProvider.
        loginWithOpenId(QqSdkProvider.createTencent(activity).getOpenId(),
                QqSdkProvider.createTencent(activity).getAccessToken());
    }

    public final void loginWithOpenId(String openId, String accessToken) {
        // QQ ids are sent with no suffix, unlike WeChat ids, which carry "#wechat".
        requestUserInfo(openId + "", accessToken, "");
    }
}
