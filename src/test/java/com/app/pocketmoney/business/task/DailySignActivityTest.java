package com.app.pocketmoney.business.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.cc.evangelion.NERV;
import com.cc.evangelion.activator.timing.TickExecutor;
import com.fenreren.DevInit;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.mobile.main.core.state.holder.AppConfigHolder;
import app.sdk.core.common.util.net.fetch.ResponseFetcher;
import stub.server.AppServer;
import stub.server.CcServer;
import support.TestApp;

/**
 * The daily sign screen: the CC stand-in's sign days grouped by day; today's row signs through
 * the CC provider (NERV opens the app for the day's seconds and reports the sign), and back on
 * the screen the signed day is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class DailySignActivityTest {
    static final String DAILY_NEWS = "com.example.dailynews";

    AppServer server;
    Application app;
    ActivityController<MainActivity> main;
    ActivityController<DailySignActivity> sign;
    RecyclerView list;

    @Before
    public void setUp() {
        // the phone's clock shows today, as the server's does
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        server = TestApp.startServer();
        // the CC wall's rows alone: the dispatch and DevInit walls' are DispatchWallTest's and
        // DianjoyWallProviderTest's
        ResponseFetcher.setBaseUrl(null);
        DevInit.host = null;
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> server.tasks.cc.isBound(AppConfigHolder.get().getUserId()), 10_000);
        sign = Robolectric.buildActivity(DailySignActivity.class).setup();
        list = (RecyclerView) sign.get().findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> rows().size() > 0, 10_000);
    }

    @After
    public void tearDown() {
        sign.pause().stop().destroy();
        main.pause().stop().destroy();
        server.stop();
    }

    /** The list as shown: laid out, each row's first text (a section's date or a sign's app). */
    List<View> rows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    boolean reported(String event, String appId) {
        for (CcServer.Report r : server.tasks.cc.reports()) {
            if (r.event().equals(event) && r.appId().equals(appId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void todaysSignOpensTheAppForItsSecondsThenTheDayShowsSigned() {
        List<View> rows = rows();
        assertTrue(text(rows.get(0), R.id.date), text(rows.get(0), R.id.date).startsWith("今天"));
        assertEquals("合计0.20元", text(rows.get(0), R.id.reward));
        assertEquals("Daily News", text(rows.get(1), R.id.name));
        assertEquals("Open the app for 30 seconds", text(rows.get(1), R.id.step));
        assertTrue(rows.get(1).findViewById(R.id.accessory).isEnabled());

        // the app is installed and the user granted usage access
        TestApp.installApp(DAILY_NEWS);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                        AppOpsManager.MODE_ALLOWED);
        Robolectric.setupService(NERV.class);
        TickExecutor ticks = TickExecutor.install(app);

        rows.get(1).performClick();
        TestApp.runLooper(100);
        Intent opened = shadowOf(app).getNextStartedActivity();
        while (opened != null && !Intent.ACTION_MAIN.equals(opened.getAction())) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("the sign app is opened", opened != null
                && DAILY_NEWS.equals(opened.getComponent().getPackageName()));
        sign.pause().stop();

        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(DAILY_NEWS, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ticks.tick(32);
        TestApp.idleUntil(() -> reported("signed", "cc-301"), 10_000);
        AppServer.Account account = server.accountByUserId(AppConfigHolder.get().getUserId());
        TestApp.idleUntil(() -> account.balance > 0, 10_000);
        assertEquals(0.2, account.balance, 1e-9);

        // back on the screen: the list loads again, today is signed and left out
        sign.restart().resume();
        TestApp.idleUntil(() -> !rows().isEmpty() && text(rows().get(0), R.id.date).startsWith("明天"), 10_000);
    }

    @Test
    public void aLaterDaysSignIsNotYetOpen() {
        List<View> rows = rows();
        View tomorrow = rows.get(4);
        assertEquals("Daily News", text(tomorrow, R.id.name));
        assertTrue(!tomorrow.findViewById(R.id.accessory).isEnabled());

        tomorrow.performClick();
        TestApp.runLooper(100);
        assertEquals("任务还未开始哦～！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.tasks.cc.reports().isEmpty());
    }
}
