package app.task.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.cc.evangelion.NERV;
import com.cc.evangelion.network.Longinus;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import app.core.CacheManager;
import app.data.cache.WallCache;
import app.prefs.UserPrefs;
import stub.server.AppServer;
import stub.server.CcServer;
import support.TestApp;

/**
 * The task tab: TaskFragment's page and its "TASK" bridge over TaskPresenter's three app slots,
 * filled from the CC offer wall after syncTask; a slot's red packet opens its download task.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {
    AppServer server;
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity main;
    WebView webView;
    Object bridge;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // the slots a test before left behind, and its unfinished wall round
        CacheManager.remove("KEY_TASK_APPS", "wallCache");
        WallCache.instance = null;
        // the CC points count twice: syncTask's coefficient
        server.tasks.ccDownload = 2;
        // a returning WeChat user: the task tab is open to third-party accounts only
        UserPrefs.setAccount("wx-openid-1");
        UserPrefs.setPassword("wx-access-token");
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.rb_task).performClick();
        TestApp.runLooper(0);
        webView = (WebView) main.findViewById(R.id.web_view);
        bridge = shadowOf(webView).getJavascriptInterface("TASK");
        TestApp.idleUntil(() -> !call("getAppTaskName", 2).isEmpty(), 10_000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** A call of the page's JavaScript on the "TASK" bridge, then the posted work. */
    String call(String name, Object... args) {
        try {
            for (Method m : bridge.getClass().getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    Object result = m.invoke(bridge, args);
                    TestApp.runLooper(0);
                    return result == null ? null : result.toString();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no bridge method " + name);
    }

    DialogFragment dialog(String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    boolean reported(String event, String appId) {
        for (CcServer.Report r : server.tasks.cc.reports()) {
            if (r.event().equals(event) && r.appId().equals(appId)) {
                return true;
            }
        }
        return false;
    }

    /** The slot's red packet, opened: after its animation the slot's download task shows. */
    View openSlot(int index) {
        call("doAppTask", index);
        DialogFragment redPacket = dialog("RedPacketStyle2");
        assertNotNull("the slot's red packet shows", redPacket);
        assertEquals("任务完成，获得1.00元",
                ((TextView) redPacket.getView().findViewById(com.db.ta.sdk.R.id.text2)).getText().toString());
        redPacket.getView().findViewById(R.id.open_red).performClick();
        TestApp.idleUntil(() -> dialog("TaskFragment") != null && dialog("TaskFragment").getView() != null, 10_000);
        return dialog("TaskFragment").getView();
    }

    @Test
    public void taskTabLoadsTasksAndTheBridgeReadsTheCcSlots() {
        assertTrue(server.calls().contains("/user/api/syncTask syncTask"));
        // the page is told how many slots are filled and that none is active
        assertTrue(shadowOf(webView).getLastLoadedUrl(),
                shadowOf(webView).getLastLoadedUrl().contains("onAppsAvailable(3, -1)"));
        // the three download offers of the CC stand-in, in its order; the ASO offer takes no slot
        assertEquals("Note Pad", call("getAppTaskName", 0));
        assertEquals("Step Counter", call("getAppTaskName", 1));
        assertEquals("Weather Now", call("getAppTaskName", 2));
        assertEquals("", call("getAppTaskName", 3));
        // points times the CC download coefficient that syncTask sent
        assertEquals("1.00元", call("getAppTaskReward", 0));
        assertEquals("0.60元", call("getAppTaskReward", 2));
        assertTrue(call("getAppTaskImage", 0).startsWith(server.tasks.cc.baseUrl() + "/img/"));

        // an offer gone from the wall frees its slot; the others move up, each held once
        TaskPresenter presenter = (TaskPresenter) field(main.taskFragment, "taskPresenter");
        presenter.updateApps(Arrays.asList(presenter.taskApps.get(1).getApp(), presenter.taskApps.get(2).getApp()));
        assertEquals("Step Counter", call("getAppTaskName", 0));
        assertEquals("Weather Now", call("getAppTaskName", 1));
        assertEquals("", call("getAppTaskName", 2));
    }

    static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSlotsRedPacketOpensItsDownloadTaskWhichStartsTheCcDownload() {
        Robolectric.setupService(NERV.class);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                        AppOpsManager.MODE_ALLOWED);

        View task = openSlot(0);
        assertEquals("Note Pad", ((TextView) task.findViewById(R.id.name)).getText().toString());
        assertEquals("1.00元", ((TextView) task.findViewById(R.id.reward)).getText().toString());
        TextView button = (TextView) task.findViewById(R.id.do_task);
        assertEquals("立即下载", button.getText().toString());

        button.performClick();
        TestApp.idleUntil(() -> reported("downloaded", "cc-101"), 10_000);
    }

    @Test
    public void withoutUsageAccessTheTaskIsLockedAndUnlockingAsksForIt() {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                        AppOpsManager.MODE_IGNORED);
        View task = openSlot(0);
        TextView button = (TextView) task.findViewById(R.id.do_task);
        assertEquals("立即解锁", button.getText().toString());

        button.performClick();
        TestApp.runLooper(100);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next.getAction());
        assertTrue("nothing is downloaded", server.tasks.cc.reports().isEmpty());
    }
}
