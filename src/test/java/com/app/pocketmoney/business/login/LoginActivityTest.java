package com.app.pocketmoney.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.debug.wxapi.WXEntryActivity;
import com.smallgoal.luck.release.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LoadingDialog;
import app.news.push.NewsFragmentTest;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.prefs.UserPrefs;
import d.a.a.m.login.ThirdLoginHandler;
import d.a.a.m.login.WxApiHolder;
import stub.server.AppServer;
import support.TestApp;

/** Logging in with WeChat (through the WeChat SDK and WXEntryActivity) or QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer server;
    private Application app;
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WxApiHolder.api = null;
        ThirdLoginHandler.reset();
        server = TestApp.startServer();
        server.setWechatUser("wx-openid-7", "wx-union-7", "Wechat Nick");
        TestApp.login();
        // the login screen asks for the device's IMEI first
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866000000000017");
    }

    @After
    public void tearDown() {
        if (login != null) {
            login.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void aWechatLoginWhoseResponseReachesWXEntryActivityEndsLoggedInWithTheServersNickname() throws Exception {
        installWechat();
        startLogin();

        click(R.id.login_wechat_big);
        Intent toWechat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        assertEquals(1, toWechat.getIntExtra("_wxapi_command_type", 0));
        SendAuth.Req req = new SendAuth.Req(toWechat.getExtras());
        assertEquals("wechat_login", req.state);
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        resp.state = req.state;
        Robolectric.buildActivity(WXEntryActivity.class, wechatResponse(resp, 1)).setup();

        TestApp.idleUntil(() -> login.get().isFinishing(), 10_000);
        AppServer.Account account = server.account("wx-openid-7#wechat");
        assertEquals(account.userId, AppConfigHolder.get().getUserId());
        assertEquals("wechat", account.loginType);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_my).performClick();
        TestApp.idleUntil(() -> main.findViewById(R.id.nickname) != null
                && "Wechat Nick".contentEquals(((TextView) main.findViewById(R.id.nickname)).getText()), 10_000);
    }

    @Test
    public void aCancelledWechatAuthLeavesTheUserOnTheLoginScreen() throws Exception {
        installWechat();
        startLogin();
        String userId = AppConfigHolder.get().getUserId();

        click(R.id.login_wechat_big);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.state = "wechat_login";
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wechatResponse(resp, 1)).setup().get();
        TestApp.runLooper(20);

        assertTrue(entry.isFinishing());
        assertEquals(app.getString(R.string.wechat_login_cancelled), ShadowToast.getTextOfLatestToast());
        assertFalse(login.get().isFinishing());
        assertTrue(login.get().findViewById(R.id.login_wechat_big).isShown());
        assertEquals(null, LoadingDialog.getCurrent());
        assertEquals(userId, AppConfigHolder.get().getUserId());
        assertFalse(server.calls().contains("/user/api/thirdLogin thirdLogin"));
    }

    @Test
    public void aWechatCodeThatWechatRefusesEndsInTheLoginErrorDialog() throws Exception {
        installWechat();
        startLogin();
        String userId = AppConfigHolder.get().getUserId();

        click(R.id.login_wechat_big);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = ""; // WeChat's token exchange answers "invalid code"
        resp.state = "wechat_login";
        Robolectric.buildActivity(WXEntryActivity.class, wechatResponse(resp, 1)).setup();

        String refused = app.getString(R.string.third_login_error_verify);
        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && NewsFragmentTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(refused), 10_000);
        assertFalse(login.get().isFinishing());
        assertEquals(userId, AppConfigHolder.get().getUserId());
    }

    @Test
    public void aQqLoginEndsLoggedInWithTheQqAccount() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        startLogin();
        assertTrue(login.get().findViewById(R.id.login_qq_big).isShown());

        click(R.id.login_qq_big);

        TestApp.idleUntil(() -> login.get().isFinishing(), 10_000);
        String openId = Tencent.createInstance("", app).getOpenId();
        AppServer.Account account = server.account(openId);
        assertEquals("qq", account.loginType);
        assertEquals(account.userId, AppConfigHolder.get().getUserId());
        assertTrue(UserPrefs.isThirdPartyAccount());
    }

    // ---- helpers ----

    private void startLogin() {
        Intent intent = LoginActivity.buildIntent(app, null, true, "TEST");
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        TestApp.runLooper(20);
    }

    private void click(int id) {
        login.get().findViewById(id).performClick();
        TestApp.runLooper(20);
    }

    /** WeChat as installed on the device: its package carries WeChat's signing certificate. */
    public static void installWechat() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) f.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** The intent WeChat sends back to the app's WXEntryActivity with a response. */
    public static Intent wechatResponse(BaseResp resp, int commandType) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=";
        int sdkVersion = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", commandType);
        return intent;
    }
}
