package com.app.pocketmoney.business.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.prefs.UserPrefs;
import stub.server.AppServer;
import stub.server.MineRoutes;
import support.TestApp;

/** The feedback form (FeedbackActivity → UserApi.sendFeedback → feedMe). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    Application app;
    AppServer server;
    AppServer.Account account;
    FeedbackActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.startServer();
        TestApp.login();
        account = server.account(UserPrefs.getUdid());
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void submit(String content, String qq) {
        ((EditText) activity.findViewById(R.id.content)).setText(content);
        ((EditText) activity.findViewById(R.id.qq)).setText(qq);
        activity.findViewById(R.id.feedback_button).performClick();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String dialogMessage() {
        Dialog d = dialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.tv_content)).getText().toString();
    }

    /** Lets a request that was wrongly sent reach the stand-in, then checks that none did. */
    void assertNothingSent() {
        TestApp.runLooper(500);
        assertFalse(server.calls().stream().anyMatch(c -> c.startsWith("/user/api/feedMe ")));
        assertTrue(server.mine.feedback(account).isEmpty());
    }

    @Test
    public void feedbackReachesTheServer() {
        submit("The list does not refresh", "12345678");
        assertEquals(app.getString(R.string.feedback_success), dialogMessage());
        TestApp.idleUntil(() -> !server.mine.feedback(account).isEmpty(), 10_000);
        List<MineRoutes.Feedback> kept = server.mine.feedback(account);
        assertEquals("The list does not refresh", kept.get(0).content());
        assertEquals("12345678", kept.get(0).qq());
        dialog().findViewById(R.id.bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTextIsRefused() {
        submit("", "12345678");
        assertEquals(app.getString(R.string.feedback_need_input_content), dialogMessage());
        assertNothingSent();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidQqIsRefused() {
        submit("The list does not refresh", "qq");
        assertEquals(app.getString(R.string.feedback_need_input_qq), dialogMessage());
        assertNothingSent();
    }
}
