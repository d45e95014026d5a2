/*
 * Base class for third-party login handlers that also holds the one current handler. create resets
 * the previous handler, unregistering it from EventBus, and builds a WeChat or QQ handler. login
 * stores the callback, registers the handler on EventBus and calls startLogin. A StatusMessage
 * from the platform flow arrives on the main thread, unregisters the handler and, if it reports
 * success, calls onAuthorized, which leads to requestUserInfo sending the ids to the server. The
 * server's flag decides what the LoginCallback hears, and on success the open id and access token
 * are saved as the stored account and password.
 */
package d.a.a.m.login;

import android.app.Activity;
import android.app.Dialog;

import com.app.pocketmoney.bean.login.ThirdLoginEntity;
import com.smallgoal.luck.release.R;

import app.account.LoginType;
import app.core.UserApi;
import app.prefs.UserPrefs;
import d.a.a.model.StatusMessage;
import d.a.a.net.callback.BaseCallback;
import app.dialog.DialogChoiceListener;
import app.dialog.DialogUtils;
import app.net.params.Analytics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public abstract class ThirdLoginHandler {
    public Activity activity;
    /**
     * The latest handler from create; being static, it keeps its Activity reachable until reset
     * runs.
     */
    public static ThirdLoginHandler current;
    public LoginCallback callback;

    public ThirdLoginHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any other login type leaves current null and returns null.
     */
    public static ThirdLoginHandler create(Activity activity, LoginType loginType) {
        // reset runs first, so a handler left registered by an abandoned login stops receiving
        // StatusMessage events.
        reset();
        if (LoginType.WECHAT.equals(loginType)) {
            current = new WeChatLoginHandler(activity);
        } else if (LoginType.QQ.equals(loginType)) {
            current = new QqLoginHandler(activity);
        }
        return current;
    }

    public static void reset() {
        if (current != null) {
            // The handler may already have unregistered itself in onLoginVerifyEvent; EventBus
            // tolerates unregistering such a subscriber and only logs a warning.
            EventBus.getDefault().unregister(current);
        }
        current = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginVerifyEvent(StatusMessage message) {
        // Unregistering first means each handler reacts to one StatusMessage only. A failed
        // message just ends listening and calls no LoginCallback method.
        EventBus.getDefault().unregister(this);
        if (message.success) {
            onAuthorized(message.message);
        }
    }

    /**
     * The handler must be registered before startLogin, or a StatusMessage posted during the
     * platform flow would be missed. Call this once per handler, since EventBus throws when the
     * same subscriber registers twice.
     */
    public void login(LoginCallback callback) {
        this.callback = callback;
        EventBus.getDefault().register(this);
        startLogin();
    }

    /**
     * openId is stored exactly as passed, so the "#wechat" suffix added by the WeChat handler is
     * saved as part of the account.
     */
    public void requestUserInfo(final String openId, final String accessToken, final String unionId) {
        UserApi.thirdLogin(activity, openId, accessToken, unionId,
                new BaseCallback<ThirdLoginEntity>(ThirdLoginEntity.class) {
                    @Override
                    public void onSuccess(String url, final ThirdLoginEntity response, int id) {
                        if (response != null) {
                            // Every nonzero flag is tracked before the switch picks the reaction;
                            // for example, flag 2 sends THIRD_LOGIN_ERROR_CODE_2.
                            if (response.getFlag() != 0) {
                                Analytics.trackEvent("THIRD_LOGIN_ERROR_CODE_" + response.getFlag());
                            }
                            // All failures report error code 1002 and differ only in their
                            // message.
                            switch (response.getFlag()) {
                                case 0:  // 成功
                                    UserPrefs.setAccount(openId);
                                    UserPrefs.setPassword(accessToken);
                                    callback.onSuccess();

                                    break;
                                case 1: // 验证失败
                                    callback.onError(1002,
                                            activity.getString(R.string.third_login_error_verify));
                                    break;
                                case 2: // 下发错误的账户
                                    String name = response.getNickName();
                                    // Only the login type "qq" is shown as QQ. getLoginType is
                                    // dereferenced directly, so a null value throws
                                    // NullPointerException, and so does a null nickname in
                                    // replace.
                                    String typeName = response.getLoginType().equals("qq") ? "QQ" : "";
                                    String message = activity.getString(R.string.third_login_error_wrong_account).replace("#type", typeName).replace("#nickname", name);
                                    callback.onError(1002, message);
                                    break;
                                case 3: // 替换用户信息！
                                    // Only confirming saves the credentials and reports success.
                                    // Cancelling just closes the dialog and calls no LoginCallback
                                    // method, so the caller gets no result.
                                    DialogUtils.createTwoButtonDialog(activity, R.string.alert_default_title,
                                            R.string.third_login_error_replace_user_info,
                                            R.string.third_login_continue,
                                            R.string.cancel, true,
                                            new DialogChoiceListener() {
                                                @Override
                                                public void onConfirm(Dialog dialog) {
                                                    UserPrefs.setAccount(openId);
                                                    UserPrefs.setPassword(accessToken);
                                                    callback.onSuccess();
                                                    dialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(Dialog dialog) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    break;
                                case 4: // 多设备登录
                                    callback.onError(1002,
                                            activity.getString(R.string.third_login_error_excessive_devices));
                                    break;
                                default:
                                    callback.onError(1002,
                                            activity.getString(R.string.third_login_error_unknown));
                                    break;
                            }
                        } else {
                            // A null response is reported as a failure to parse the user info.
                            callback.onError(1002,
                                    activity.getString(R.string.third_login_error_parse_user_info));
                        }
                    }

                    @Override
                    public void onError(String call, int id) {
                        // Request errors use the same code 1002, with a message about failing to
                        // get user info.
                        callback.onError(1002,
                                activity.getString(R.string.third_login_error_get_user_info));
                    }
                });
    }

    public abstract void startLogin();

    public abstract void onAuthorized(String message);
}
