package com.app.pocketmoney.business.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.core.UserApi;
import app.news.push.NewsFragment;
import stub.server.AppServer;
import support.TestApp;

/** The cold start: the manifest's launcher opens the session against the server, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coldStartFromLauncherLogsInAndShowsNewsTab() {
        server.news.addArticle("recommend", "cold-1", "Cold start headline", "Test Desk");
        server.taoCommands.add("tao-command-1");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent main = awaitStarted(MainActivity.class);
        assertTrue(splash.isFinishing());
        List<String> calls = server.calls();
        assertTrue(calls.toString(), calls.indexOf("/user/api/heartBeat heartBeat")
                < calls.indexOf("/user/api/login login") && calls.contains("/user/api/login login"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestApp.idleUntil(() -> texts(activity.findViewById(R.id.fl_container))
                .contains("Cold start headline"), 10_000);
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_news)).isChecked());
        NewsFragment news = (NewsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(R.id.rb_news + "");
        assertNotNull(news);
        assertTrue(news.isVisible());
        List<String> shown = texts(activity.findViewById(R.id.news_smarttab));
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "科技", "生活")));
        // login's Taobao command is put on the clipboard when MainActivity starts
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("tao-command-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void failedHeartbeatShowsRetryDialogAndRetryReachesMain() throws IOException {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UserApi.setBaseUrl("http://127.0.0.1:" + closedPort);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(message, message.startsWith(app.getString(R.string.network_error_gentle)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        UserApi.setBaseUrl(server.baseUrl());
        dialog.findViewById(R.id.bt).performClick();
        awaitStarted(MainActivity.class);
        assertFalse(dialog.isShowing());
        assertTrue(server.calls().contains("/user/api/login login"));
    }

    @Test
    public void failedLoginShowsRetryDialogInsteadOfMain() {
        server.route("/user/api/login", "login", c -> {
            throw new AppServer.Fail("1");
        });
        Robolectric.buildActivity(SplashActivity.class).setup();

        TestApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(message, message.startsWith(app.getString(R.string.alert_login_error)));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Runs the looper until an activity of cls is started; returns its intent. */
    private Intent awaitStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        TestApp.idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(cls.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root == null || !root.isShown()) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
