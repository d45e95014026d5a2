/*
 * WeChat login handler. startLogin sends an authorization request through the shared IWXAPI and
 * shows a loading dialog. When the base class receives a successful StatusMessage, onAuthorized
 * treats its message as the authorization code and exchanges it with the server for the open id,
 * access token and union id. It then calls requestUserInfo with the open id tagged "#wechat".
 */
package d.a.a.m.login;

import android.app.Activity;

import com.app.pocketmoney.bean.login.WechatLoginEntity;
import com.smallgoal.luck.release.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.core.ToastUtils;
import app.core.UserApi;
import app.dialog.LoadingDialog;
import app.net.params.Logger2;
import d.a.a.net.callback.JsonCallback;

public class WeChatLoginHandler extends ThirdLoginHandler {
    public WeChatLoginHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void onAuthorized(String message) {
        fetchAccessToken(message);
    }

    /**
     * 获取微信的access_token
     */
    public final void fetchAccessToken(String code) {
        // 网络请求，获取access_token
        UserApi.getWechatLoginToken(activity, code, new JsonCallback<WechatLoginEntity>(WechatLoginEntity.class) {
            @Override
            public void onError(String url, int code) {
                // Failures here only show a toast: the LoginCallback is not called, and this
                // handler does not dismiss the loading dialog.
                ToastUtils.showLongToast((Object) "");
            }

            @Override
            public void onSuccess(String url, WechatLoginEntity response, int code) {
                if (response == null) {
                    ToastUtils.showLongToast((Object) "");
                } else {
                    // Logs only whether an open id is present, not its value.
                    Logger2.logInfo("completeUserAvatar", "wx_response::has openid " + (response.getOpenid() != null));
                    String openId = response.getOpenid();
                    String accessToken = response.getAccess_token();
                    String unioId = response.getUnionid();
                    Logger2.logDebug("wechat loginNe success hasLoginWechatOrQQ true");
                    loginWithWechat(openId, accessToken, unioId);
                }
            }
        });
    }

    @Override
    public void startLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; WeChat sends the state value back with its response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        WxApiHolder.getApi(activity).sendReq(req);
        LoadingDialog.showMessage(activity, R.string.logining);

    }

    public final void loginWithWechat(String openId, String accessToken, String unionId) {
        // The "#wechat" suffix marks the id as a WeChat id in the shared account field, and
        // UserPrefs stores it with the suffix.
        requestUserInfo(openId + "#wechat", accessToken, unionId);
    }
}
