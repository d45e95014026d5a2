package com.app.pocketmoney.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.pocketmoney.business.cash.CashActivity;
import com.app.pocketmoney.business.duiba.DuibaCashActivity;
import com.app.pocketmoney.business.guide.ChampionActivity;
import com.app.pocketmoney.business.login.LoginActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;


import app.dialog.PrivacyPolicyDialog;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mvp.mine.MyFragment;
import app.news.push.NewsFragment;
import app.task.web.TaskFragment;
import stub.server.AppServer;
import support.TestApp;

/** MainActivity after a cold start's login: its tabs, the cash tab, the side menu, the privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        TestApp.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestSwitchingToTaskAndMyGetsThoseTabsAndTheLoginScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(app).clearNextStartedActivities();

        ((RadioButton) activity.findViewById(R.id.rb_task)).performClick();
        TestApp.runLooper(20);
        assertVisibleTab(activity, R.id.rb_task, TaskFragment.class);
        assertLoginStarted("WEB_TASK");

        // back from the login screen still a guest: the news tab is checked again
        controller.pause().resume();
        TestApp.runLooper(20);
        assertVisibleTab(activity, R.id.rb_news, NewsFragment.class);

        ((RadioButton) activity.findViewById(R.id.rb_my)).performClick();
        TestApp.runLooper(20);
        assertVisibleTab(activity, R.id.rb_my, MyFragment.class);
        assertLoginStarted("MY_INFO");
    }

    @Test
    public void cashTabOpensThePageOfLoginsCashModeAndKeepsTheCurrentTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        ((RadioButton) activity.findViewById(R.id.rb_cash)).performClick();
        TestApp.runLooper(20);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_news)).isChecked());
        assertVisibleTab(activity, R.id.rb_news, NewsFragment.class);

        // the next session's login names the duiba cash mode: the tab opens the server's duiba page
        server.cashMode = "duiba";
        TestApp.loginAgain();
        ((RadioButton) activity.findViewById(R.id.rb_cash)).performClick();
        Intent[] started = new Intent[1];
        TestApp.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(DuibaCashActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(server.baseUrl() + "/duiba/index?uid=" + AppConfigHolder.get().getUserId(),
                started[0].getStringExtra("url"));
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_news)).isChecked());
    }

    @Test
    public void homeOpensSideMenuAndItsItemStartsItsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        assertFalse(activity.findViewById(R.id.champion_strategies).isShown());

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        TestApp.runLooper(300);
        assertTrue(activity.findViewById(R.id.champion_strategies).isShown());

        activity.findViewById(R.id.champion_strategies).performClick();
        TestApp.idleUntil(() -> !activity.slidingMenu.isMenuShowing(), 10_000);
        Intent[] started = new Intent[1];
        TestApp.idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(ChampionActivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void privacyDialogShowsOnEveryStartUntilAgreed() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrivacyPolicyDialog dialog = privacyDialog(first);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.bt_left).performClick();
        TestApp.runLooper(20);
        assertNull(privacyDialog(first));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        dialog = privacyDialog(second);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.bt_right).performClick();
        TestApp.runLooper(20);
        assertNull(privacyDialog(second));

        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(privacyDialog(third));
    }

    @Test
    public void thePrivacyDialogsAgreementLinkOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        TextView content = privacyDialog(main).getDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        int at = text.toString().indexOf("《软件许可使用协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(NormalWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("extra_url");
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>软件许可使用协议</title>"));
        }
    }

    private static PrivacyPolicyDialog privacyDialog(MainActivity activity) {
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(PrivacyPolicyDialog.class.getSimpleName());
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static void assertVisibleTab(MainActivity activity, int tabId, Class<? extends Fragment> cls) {
        assertTrue(((RadioButton) activity.findViewById(tabId)).isChecked());
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_container) {
                assertEquals(fragment.getClass().getName(), cls.isInstance(fragment), fragment.isVisible());
            }
        }
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(tabId + ""));
        assertTrue(cls.isInstance(activity.getSupportFragmentManager().findFragmentByTag(tabId + "")));
    }

    private void assertLoginStarted(String from) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("extra_login_source"));
    }
}
