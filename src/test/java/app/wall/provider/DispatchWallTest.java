package app.wall.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.task.DailySignActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.mobile.main.core.state.holder.AppConfigHolder;
import stub.server.AppServer;
import stub.server.DispatchServer;
import support.TestApp;

/**
 * The dispatch offer wall on the daily sign screen: its sign day of today comes from the dispatch
 * stand-in; tapping it opens the offer's link, or the installed app, and posts the report to the
 * stand-in, whose first launch report of the day credits the sign.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchWallTest {
    AppServer server;
    ActivityController<MainActivity> main;
    ActivityController<DailySignActivity> sign;

    @After
    public void tearDown() {
        sign.pause().stop().destroy();
        main.pause().stop().destroy();
        server.stop();
    }

    View row(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.name);
            if (text != null && name.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void todaysDispatchSignOpensItsLinkThenTheInstalledAppAndIsCreditedOnce() {
        server = TestApp.startServer();
        TestApp.login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        sign = Robolectric.buildActivity(DailySignActivity.class).setup();
        RecyclerView list = (RecyclerView) sign.get().findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> row(list, "Quick Notes") != null, 10_000);
        View today = row(list, "Quick Notes");
        assertEquals("打开应用体验1分钟", ((TextView) today.findViewById(R.id.step)).getText().toString());

        today.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.tasks.dispatch.baseUrl() + "/apk/com.example.quicknotes.apk",
                opened.getDataString());
        TestApp.idleUntil(() -> !server.tasks.dispatch.reports().isEmpty(), 10_000);
        String userId = AppConfigHolder.get().getUserId();
        assertEquals(new DispatchServer.Report(userId, 501, 1), server.tasks.dispatch.reports().get(0));
        AppServer.Account account = server.accountByUserId(userId);
        assertEquals(0, account.balance, 1e-9);

        // installed, the row opens the app: today's sign, credited as the row shows it, once
        assertEquals("送0.30元", ((TextView) today.findViewById(R.id.accessory)).getText().toString());
        TestApp.installApp("com.example.quicknotes");
        for (int reports = 2; reports <= 3; reports++) {
            today.performClick();
            int expected = reports;
            TestApp.idleUntil(() -> server.tasks.dispatch.reports().size() == expected, 10_000);
            assertEquals(new DispatchServer.Report(userId, 501, 2), server.tasks.dispatch.reports().get(reports - 1));
            assertEquals(0.3, account.balance, 1e-9);
        }

        // reopened, the screen no longer offers the signed day
        sign.pause().stop().destroy();
        sign = Robolectric.buildActivity(DailySignActivity.class).setup();
        RecyclerView reopened = (RecyclerView) sign.get().findViewById(R.id.recyclerView);
        TestApp.idleUntil(() -> row(reopened, "Quick Notes") != null, 10_000);
        assertFalse(row(reopened, "Quick Notes").findViewById(R.id.accessory).isEnabled());
    }
}
