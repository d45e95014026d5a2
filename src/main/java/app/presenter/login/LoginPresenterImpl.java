/*
 * Drives the login screen: it picks which login button to show, runs a permission and IMEI check
 * each time the screen resumes, starts qq or wechat login through SessionManager, and reacts to
 * login results that arrive as EventBus RequestInfo events. start registers with the default
 * EventBus and stop unregisters, so onLoginEvent runs only between them, on the main thread.
 * LOGIN_THIRD_SUCCESS shows a loading dialog, which a later LOGIN_SUCCESS or LOGIN_FAILURE
 * dismisses; LOGIN_SUCCESS also finishes the activity.
 */
package app.presenter.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.smallgoal.luck.release.R;

import app.account.LoginType;
import app.core.AppData;
import app.core.SessionManager;
import app.core.ToastUtils;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.core.state.holder.LoginHolder;
import app.dialog.DialogConfirmListener;
import app.dialog.LoadingDialog;
import app.net.params.Analytics;
import app.net.params.AppInstallChecker;
import app.net.params.Logger2;
import d.a.a.model.RequestInfo;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import util.callback.PermissionUtil2;
import util.callback.ResultCallback;
import util.common.EmptyUtils;
import util.system.DeviceInfo;

public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Log tag used by start and stop.
     */
    private final String tag = LoginPresenterImpl.class.getSimpleName() + "";
    private final LoginView view;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void loginWechat() {
        // The cast requires the view's context to be an Activity, which LoginFragment.getContext
        // returns.
        SessionManager.getInstance().loginThird((Activity) view.getContext(), LoginType.WECHAT);
    }

    @Override
    public void loginQq() {
        SessionManager.getInstance().loginThird((Activity) view.getContext(), LoginType.QQ);
    }

    /**
     * Refreshes the buttons first, then starts the chain of checkPermissions, checkImei and
     * requestPermissions.
     */
    @Override
    public void resume() {
        updateLoginButtons();
        checkPermissions();
    }


    /**
     * If hasPermissions passes, goes straight to checkImei. Otherwise it requests the permissions
     * and continues to checkImei only on success, so a refusal ends the chain silently.
     */
    private void checkPermissions() {
        PermissionUtil2.Rationale rationale = new PermissionUtil2.Rationale(
                "",
                "",
                "",
                ""
        );

        if (PermissionUtil2.hasPermissions(view.getContext(), new String[]{})) {
            checkImei();
        } else {
            PermissionUtil2.requestPermissions(view.getContext(), new ResultCallback() {
                @Override
                public void onSucceed(@NonNull String[] permissions) {
                    checkImei();
                }

                @Override
                public void onFail(@NonNull String[] permissions) {
                }
            }, new String[]{}, true, rationale);
        }
    }

    /**
     * An empty IMEI is tracked as GET_IMEI_FAILED_LOGIN and shown in a dialog built from two
     * joined string resources, and the chain stops there; otherwise the second permission request
     * runs.
     */
    private void checkImei() {
        Context context = view.getContext();
        String imei = DeviceInfo.getImei(context);
        if (EmptyUtils.isStringEmpty(imei)) {
            Analytics.trackEvent("GET_IMEI_FAILED_LOGIN");
            String message = context.getString(R.string.alert_common_error_des)
                    + context.getString(R.string.alert_get_imei_failed);
            view.showDialog(Integer.valueOf(R.string.alert_default_title),
                    message, Integer.valueOf(R.string.confirm), null);
            return;
        }

        requestPermissions();
    }

    /**
     * Requests only when hasPermissions fails. Success does nothing, and failure shows a long
     * toast warning that missing permissions may limit some features.
     */
    private void requestPermissions() {
        PermissionUtil2.Rationale rationale = new PermissionUtil2.Rationale(
                "",
                "",
                "",
                ""
        );

        if (!PermissionUtil2.hasPermissions(view.getContext(), new String[]{})) {
            PermissionUtil2.requestPermissions(view.getContext(), new ResultCallback() {
                @Override
                public void onSucceed(@NonNull String[] permissions) {
                }

                @Override
                public void onFail(@NonNull String[] permissions) {
                    ToastUtils.showLongToast("所需权限未全部开启，部分功能的使用可能受到限制");
                }
            }, new String[]{}, true, rationale);
        }
    }

    /**
     * Must be paired with stop, which the fragment calls from onDestroy, or the presenter stays
     * registered.
     */
    @Override
    public void start() {
        Logger2.logInfo(tag, "start");
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        Logger2.logInfo(tag, "stop");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Priority order: a stored login type of "wechat" or "qq" wins. Failing that, the qq button
     * shows only when the qq package is installed and the wechat one is not, and every other case
     * shows wechat. For example, with no stored type and neither app installed, wechat is shown.
     */
    private void updateLoginButtons() {
        if ("wechat".equals(AppData.getInstance().getLoginType()))
            view.showWechatButton();
        else if ("qq".equals(AppData.getInstance().getLoginType()))
            view.showQqButton();
        else if (AppInstallChecker.isInstalled("com.tencent.mobileqq") && !AppInstallChecker.isInstalled("com.tencent.mm"))
            view.showQqButton();
        else
            view.showWechatButton();
    }


    //------------------ 事件响应方法 start ----------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(RequestInfo event) {
        // LOGIN_THIRD_SUCCESS clears the cached config and login holder, starts the heart beat and
        // shows a loading dialog, which LOGIN_SUCCESS or LOGIN_FAILURE later dismisses.
        // LOGIN_THIRD_FAILURE shows event.tag as the message and dismisses both dialogs on
        // confirm. Other request values are ignored.
        switch (event.request) {
            case LOGIN_SUCCESS: {
                LoadingDialog.dismissCurrent();
                view.finishActivity();
            }
            break;
            case LOGIN_FAILURE: {
                LoadingDialog.dismissCurrent();
                ToastUtils.showNetworkError();
            }
            break;
            case LOGIN_THIRD_SUCCESS: {
                AppConfigHolder.setConfig(null);
                LoginHolder.set(null);
                SessionManager.getInstance().startHeartBeat();
                LoadingDialog.create(view.getContext(), null).show();

                Analytics.trackEvent("THIRD_LOGIN_SUCCESS");
                // A null login source yields the event name LOGIN_SOURCE_null through string
                // concatenation.
                Analytics.trackEvent("LOGIN_SOURCE_" + view.getLoginSource());
            }
            break;
            case LOGIN_THIRD_FAILURE: {
                view.showDialog(Integer.valueOf(R.string.alert_default_title),
                        event.tag, Integer.valueOf(R.string.alert_ok_i_know), new DialogConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                dialog.dismiss();
                                LoadingDialog.dismissCurrent();
                            }
                        });
            }
            break;
        }
    }

    //------------------ 事件响应方法 end ----------------------
}
