package com.app.pocketmoney.third.rewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;

import app.mobile.main.core.state.holder.AppConfigHolder;
import app.prefs.UserPrefs;
import stub.server.AppServer;
import support.TestApp;

/**
 * A reward video asked for by the task page: RewardVideoActivity plays the Pangle stand-in's video
 * to its end and returns RESULT_OK with its token, and the task tab claims the reward
 * (getRewardVideoMoney), which the server credits and the tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoActivityTest {
    AppServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        server.setAdsEnabled(true);
        UserPrefs.setAccount("wx-openid-1");
        UserPrefs.setPassword("wx-access-token");
        TestApp.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_task).performClick();
        TestApp.runLooper(0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void aVideoWatchedToItsEndCreditsTheReward() throws Exception {
        // the task page's JavaScript: TASK.startRewardVideo(message)
        Object bridge = shadowOf((WebView) main.findViewById(R.id.web_view)).getJavascriptInterface("TASK");
        Method start = bridge.getClass().getDeclaredMethod("startRewardVideo", String.class);
        start.setAccessible(true);
        start.invoke(bridge, "TASK");
        TestApp.runLooper(0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(RewardVideoActivity.class.getName(), request.intent.getComponent().getClassName());

        ActivityController<RewardVideoActivity> video = Robolectric.buildActivity(RewardVideoActivity.class,
                request.intent).setup();
        TestApp.idleUntil(() -> video.get().isFinishing(), 10_000);
        assertEquals(Activity.RESULT_OK, shadowOf(video.get()).getResultCode());
        Intent result = shadowOf(video.get()).getResultIntent();
        assertNotNull(result.getStringExtra("result_extra"));

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppServer.Account account = server.accountByUserId(AppConfigHolder.get().getUserId());
        TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RewardVideoMoneyDialog") != null, 10_000);
        assertEquals(server.ads.videoCoins, account.coins);
        assertEquals(1, server.ads.videosToday(account));
        DialogFragment shown = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RewardVideoMoneyDialog");
        TestApp.runLooper(0);
        assertEquals("恭喜获得" + server.ads.videoCoins,
                ((TextView) shown.getView().findViewById(com.db.ta.sdk.R.id.title)).getText().toString());
    }
}
