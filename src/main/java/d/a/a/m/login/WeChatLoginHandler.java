package d.a.a.m.login;

import android.app.Activity;

import com.google.gson.Gson;
import com.smallgoal.luck.release.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import app.core.ToastUtils;
import d.a.a.net.HttpRequester;
import app.dialog.LoadingDialog;
import app.net.params.Logger2;
import app.download.StringCallback;

import java.util.Map;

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
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token" +
                "";
        url += "&code=" + code;
        url += "&grant_type=authorization_code";
        // 网络请求，获取access_token
        HttpRequester.get(activity, url, new StringCallback() {
            @Override
            public void onError(String url, int code) {
                ToastUtils.showLongToast((Object) "");
            }

            @Override
            public void onSuccess(String url, String response, int code) {
                if (response == null) {
                    ToastUtils.showLongToast((Object) "");
                } else {
                    Map map = new Gson().fromJson(response, Map.class);
                    Logger2.logInfo("completeUserAvatar", "wx_response::" + map.keySet());
                    String openId = (String) map.get("openid");
                    String accessToken = (String) map.get("access_token");
                    String unioId = (String) map.get("unionid");
                    Logger2.logDebug("wechat loginNe success hasLoginWechatOrQQ true");
                    loginWithWechat(openId, accessToken, unioId);
                }
            }
        });
    }

    @Override
    public void startLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        WxApiHolder.getApi(activity).sendReq(req);
        LoadingDialog.showMessage(activity, R.string.logining);

    }

    public final void loginWithWechat(String openId, String accessToken, String unionId) {
        requestUserInfo(openId + "#wechat", accessToken, unionId);
    }
}
