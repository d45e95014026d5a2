package app.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.pocketmoney.business.invite.InvitationHistoryActivity;
import com.app.pocketmoney.business.login.LoginActivity;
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

import java.time.LocalDate;

import app.core.AppData;
import app.dialog.fragment.RedPacketDialog;
import app.dialog.fragment.RedPacketResultDialog;
import app.prefs.UserPrefs;
import stub.server.AppServer;
import support.TestApp;

/** MainActivity's My tab (MyFragment, MyPresenterImpl): profile figures, reload, red bag. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /** The account a WeChat login leaves in the preferences (not the device's guest account). */
    static final String OPEN_ID = "wx-openid-1#wechat";

    Application app;
    AppServer server;
    AppServer.Account account;
    MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppData.instance = null; // no profile cached from an earlier test
        server = TestApp.startServer();
        UserPrefs.setAccount(OPEN_ID);
        UserPrefs.setPassword("wx-access-token");
        UserPrefs.setAgreementChecked(true);
        TestApp.login();
        account = server.account(OPEN_ID);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts MainActivity and taps the My tab; the red-bag countdown keeps reposting, so the looper is only run in steps. */
    MyFragment openMyTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop what the start-up opened
        }
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        MyFragment f = main.myFragment;
        TestApp.idleUntil(() -> f.isResumed() && f.nicknameText != null, 10_000);
        return f;
    }

    long activityMoneyCalls() {
        return server.calls().stream().filter(c -> c.startsWith("/user/api/getActivityMoney ")).count();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.tv_content) : null;
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void showsTheAccountsNicknameCoinsAndBalance() {
        account.nickname = "Alice";
        account.addCoins(25000, "Reading");
        MyFragment f = openMyTab();
        TestApp.idleUntil(() -> "Alice".contentEquals(f.nicknameText.getText()), 10_000);
        assertEquals("25000", f.totalCoinText.getText().toString());
        assertEquals(app.getString(R.string.total_money_about, "2.50"), f.totalMoneyText.getText().toString());
        assertTrue(shadowOf(main).getNextStartedActivity() == null); // a logged-in user stays on the tab
    }

    @Test
    public void theInviteCountOpensTheInviteHistoryWithItsCountsAndRows() {
        server.mine.invite(account, "Bob", "wechat").addCoins(100, "Reading"); // activated
        server.mine.invite(account, "Carol", "qq");
        openMyTab().getView().findViewById(R.id.invite_count_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InvitationHistoryActivity.class.getName(), next.getComponent().getClassName());
        InvitationHistoryActivity history = Robolectric.buildActivity(InvitationHistoryActivity.class, next).setup().get();
        TestApp.idleUntil(() -> history.adapter.getItemCount() == 2 && "1".contentEquals(history.unActivationNumTv.getText()), 10_000);
        assertEquals("1", history.activationNumTv.getText().toString());
        // the rows' avatars (none given) fail to load and show the error image
        TestApp.runLooper(500);
        assertEquals("Carol", ((TextView) history.recyclerView.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void showingTheTabAgainReloadsIt() {
        account.addCoins(25000, "Reading");
        MyFragment f = openMyTab();
        TestApp.idleUntil(() -> "25000".contentEquals(f.totalCoinText.getText()), 10_000);
        account.addCoins(5000, "Reading");
        ((RadioButton) main.findViewById(R.id.rb_news)).performClick();
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        TestApp.idleUntil(() -> "30000".contentEquals(f.totalCoinText.getText()), 10_000);
    }

    @Test
    public void openingTheRedBagCreditsTheDrawnAmountAndShowsIt() {
        MyFragment f = openMyTab();
        TestApp.idleUntil(() -> app.getString(R.string.news_red_click).contentEquals(f.redStartTimeText.getText()), 10_000);
        f.redBanner.performClick();
        TestApp.runLooper(20);
        RedPacketDialog bag = (RedPacketDialog) main.getSupportFragmentManager().findFragmentByTag("RedPacket");
        assertNotNull(bag);
        bag.openRedButton.performClick();
        TestApp.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("RedPacketResult") != null, 10_000);
        RedPacketResultDialog result = (RedPacketResultDialog) main.getSupportFragmentManager().findFragmentByTag("RedPacketResult");

        AppServer.LogEntry drawn = account.coinLog.get(account.coinLog.size() - 1);
        assertEquals("Red bag", drawn.content());
        int coins = (int) drawn.amount();
        assertEquals(coins, account.coins);
        assertEquals("+" + coins + app.getString(R.string.common_coin_unit), result.moneyText.getText().toString());
        assertTrue(bag.isRemoving() || !bag.isAdded());
        // the tab reloads: the new coins and the countdown to the next bag
        TestApp.idleUntil(() -> String.valueOf(coins).contentEquals(f.totalCoinText.getText()), 10_000);
        TestApp.idleUntil(() -> f.redCountDownText.getVisibility() == View.VISIBLE, 10_000);
    }

    @Test
    public void aBagOpenedTodayCountsDownAndCannotBeOpenedAgain() {
        server.mine.state(account).redBagOpened = LocalDate.now();
        MyFragment f = openMyTab();
        TestApp.idleUntil(() -> f.redCountDownText.getVisibility() == View.VISIBLE, 10_000);
        assertTrue(f.redCountDownText.getText().toString().matches(".*\\d\\d:\\d\\d:\\d\\d"));
        f.redBanner.performClick();
        TestApp.runLooper(20);
        assertEquals(app.getString(R.string.red_packet_not_start), dialogMessage());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("RedPacket"));
        assertEquals(0, activityMoneyCalls());
    }

    @Test
    public void aGuestIsSentToLogin() {
        UserPrefs.setAccount(UserPrefs.getUdid()); // the device's own guest account
        openMyTab();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
