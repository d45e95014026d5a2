package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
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

import java.time.Duration;

import app.ui.OverlayManager2;

import push.channel.PushMessage;
import push.core.PushManager;
import stub.server.AppServer;
import support.TestApp;

/** Push messages handed to the app's listener and on to PushMessageHandler. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        TestApp.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aRedPacketMessageShowsTheTaskRewardDialogOnTheTaskTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_task).performClick();
        TestApp.runLooper(20);

        PushManager.deliverMessage(new PushMessage("SHOW_RED_PACKET", "{\"oper\":\"SHOW_RED_PACKET\","
                + "\"data\":{\"type\":\"APP_TASK_RED\",\"reward\":\"0.50\",\"rewardCoin\":\"50\"}}"));

        Fragment[] dialog = new Fragment[1];
        TestApp.idleUntil(() -> (dialog[0] = main.getSupportFragmentManager()
                .findFragmentByTag("RedPacketStyle2")) != null && dialog[0].getView() != null, 10_000);
        String amount = "0.50" + main.getString(R.string.common_monetary_unit);
        assertEquals(main.getString(R.string.app_task_reward, amount),
                ((TextView) dialog[0].getView().findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void aNotificationPushWithANullSoundTypeIsPosted() {
        Robolectric.buildActivity(MainActivity.class).setup();

        PushManager.deliverMessage(new PushMessage("SHOW_NOTIFICATION", "{\"oper\":\"SHOW_NOTIFICATION\","
                + "\"data\":{\"title\":\"Income\",\"content\":\"0.50 in\",\"soundType\":null}}"));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        TestApp.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10_000);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Income", posted.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aReturnToOverlayWhoseActionHasNoColonShowsItsMessageAgain() {
        Robolectric.buildActivity(MainActivity.class).setup();

        PushManager.deliverMessage(new PushMessage("SHOW_OVERLAY", "{\"oper\":\"SHOW_OVERLAY\","
                + "\"data\":{\"action\":\"RETURN_TO\",\"message\":\"Back to the task\"}}"));
        TestApp.runLooper(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000)); // shown again 2 s later

        assertNotNull(OverlayManager2.overlayView);
        assertTrue(((TextView) OverlayManager2.overlayView.findViewById(R.id.content)).getText()
                .toString().contains("Back to the task"));
    }
}
