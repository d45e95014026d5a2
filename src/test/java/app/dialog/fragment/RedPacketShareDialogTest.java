package app.dialog.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.business.login.LoginActivityTest;
import com.app.pocketmoney.business.news.NewsWebViewActivity;
import com.app.pocketmoney.debug.wxapi.WXEntryActivity;
import com.smallgoal.luck.release.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.DialogHelper;
import app.mobile.main.core.state.holder.AppConfigHolder;
import d.a.a.m.login.WxApiHolder;
import stub.server.AppServer;
import support.TestApp;

/** The red-packet share of an article: sent to WeChat, its result checks the lucky money. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketShareDialogTest {
    private AppServer server;
    private Application app;
    private RedPacketShareDialog dialog;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WxApiHolder.api = null;
        server = TestApp.startServer();
        TestApp.login();
        LoginActivityTest.installWechat();

        NewsEntity news = new NewsEntity();
        news.setId("r101");
        news.setType(1);
        news.setTitle("Morning walks in the park grow popular");
        news.setUrl(server.baseUrl() + "/article/page.html?id=r101");
        NewsWebViewActivity article = Robolectric.buildActivity(NewsWebViewActivity.class,
                NewsWebViewActivity.buildIntent(app, news, false)).setup().get();
        // what the article shows when getReadNum offers a red-packet share
        DialogHelper.showRedPacketShareDialog(article, "A red packet for you", "Open it to share it",
                server.baseUrl() + "/share/r101", server.baseUrl() + "/share/r101.png", "3");
        TestApp.runLooper(20);
        dialog = (RedPacketShareDialog) article.getSupportFragmentManager().findFragmentByTag("RedPacketShare");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSuccessfulShareToWechatShowsTheLuckyMoneyItBrought() {
        SendMessageToWX.Req req = share();
        AppServer.Account account = server.accountByUserId(AppConfigHolder.get().getUserId());
        // a friend opens the shared page a second after the share
        server.share.giveLuckyMoney(account, 0.88, System.currentTimeMillis() / 1000 + 1);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = req.transaction;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                LoginActivityTest.wechatResponse(resp, 2)).setup().get();

        TextView result = dialog.getView().findViewById(R.id.tv_read_red_packet);
        String got = app.getString(R.string.you_get_n_red, "0.88");
        TestApp.idleUntil(() -> got.contentEquals(result.getText()), 10_000);
        assertEquals(true, entry.isFinishing());
    }

    /** Taps the share button and returns the request that reached WeChat. */
    private SendMessageToWX.Req share() {
        dialog.getView().findViewById(R.id.btn_share_wechat).performClick();
        Intent[] toWechat = new Intent[1];
        TestApp.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                toWechat[0] = next;
            }
            return toWechat[0] != null;
        }, 10_000);
        assertEquals(2, toWechat[0].getIntExtra("_wxapi_command_type", 0));
        SendMessageToWX.Req req = new SendMessageToWX.Req(toWechat[0].getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        return req;
    }
}
