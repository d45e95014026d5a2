package com.app.pocketmoney.business.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.app.pocketmoney.business.cash.bind.CashBindAlipayActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.AppData;
import app.dialog.fragment.CashFailureDialogFragment;
import app.prefs.UserPrefs;
import app.presenter.cash.CashFragment;
import stub.server.AppServer;
import stub.server.MineRoutes;
import support.TestApp;

/** Cash screen: bind Alipay, withdraw, refusals, history (CashActivity, CashBindAlipayActivity, CashHistoryActivity). */
@RunWith(RobolectricTestRunner.class)
public class CashTest {
    static final int RATE = 10000; // coins per yuan, the stand-in's default

    Application app;
    AppServer server;
    AppServer.Account account;
    ActivityController<CashActivity> cash;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppData.instance = null; // no balance cached from an earlier test
        server = TestApp.startServer();
        TestApp.login();
        account = server.account(UserPrefs.getUdid());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The cash screen once it shows the server's coins and the amount grid. */
    CashFragment openCash() {
        cash = Robolectric.buildActivity(CashActivity.class).setup();
        CashFragment f = cash.get().cashFragment;
        String coins = String.valueOf(account.coins);
        TestApp.idleUntil(() -> f.moneyViews != null && coins.contentEquals(f.totalCoinTv.getText()), 10_000);
        return f;
    }

    void bindAtServer() {
        MineRoutes.State s = server.mine.state(account);
        s.alipayAccount = "13800138000";
        s.alipayName = "Zhang San";
    }

    /** Picks the amount's grid item and taps the withdraw button. */
    static void withdraw(CashFragment f, String amount) {
        for (android.view.View item : f.moneyViews) {
            if (amount.equals(item.getTag())) {
                item.performClick();
            }
        }
        assertEquals(amount, f.selectedMoney);
        f.cashBtn.performClick();
    }

    static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d != null && d.isShowing() ? (TextView) d.findViewById(R.id.tv_content) : null;
        return message == null ? null : message.getText().toString();
    }

    CashFailureDialogFragment failureDialog() {
        return (CashFailureDialogFragment) cash.get().getSupportFragmentManager().findFragmentByTag("CashFailure");
    }

    /** How many calls the stand-in got on user/api/<name>. */
    long calls(String name) {
        return server.calls().stream().filter(c -> c.startsWith("/user/api/" + name + " ")).count();
    }

    @Test
    public void withdrawWhileUnboundLeadsToBindFormThatBindsAtServer() {
        account.addCoins(15 * RATE);
        CashFragment f = openCash();
        withdraw(f, "10");
        assertEquals(app.getString(R.string.cash_alipay_unbind), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt).performClick();
        Intent form = shadowOf(cash.get()).getNextStartedActivity();
        assertEquals(CashBindAlipayActivity.class.getName(), form.getComponent().getClassName());

        cash.pause().stop();
        CashBindAlipayActivity bind = Robolectric.buildActivity(CashBindAlipayActivity.class, form).setup().get();
        bind.accountEdit.setText("13800138000");
        bind.nameEdit.setText("Zhang San");
        bind.affirmButton.performClick();
        TestApp.idleUntil(bind::isFinishing, 10_000);
        assertEquals(app.getString(R.string.cash_bind_alipay_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13800138000", server.mine.state(account).alipayAccount);

        // back on the cash screen, which reloads the binding on resume
        cash.restart().start().resume();
        TestApp.idleUntil(() -> "Zhang San".contentEquals(f.bindRealNameTv.getText()), 10_000);
        assertEquals("已完成支付宝账号认证", f.bindStatusTv.getText().toString());
    }

    @Test
    public void withdrawOfTheWholeBalanceEmptiesItAndShowsInHistory() {
        bindAtServer();
        account.addCoins(10 * RATE);
        CashFragment f = openCash();
        withdraw(f, "10");
        TestApp.idleUntil(() -> app.getString(R.string.cash_requested).equals(dialogMessage()), 10_000);
        assertEquals(0, account.coins);
        TestApp.idleUntil(() -> "0".contentEquals(f.totalCoinTv.getText()), 10_000);
        assertEquals(app.getString(R.string.total_money_about, "0.00"), f.totalMoneyTv.getText().toString());

        f.historyBtn.performClick();
        Intent next = shadowOf(cash.get()).getNextStartedActivity();
        CashHistoryActivity history = Robolectric.buildActivity(CashHistoryActivity.class, next).setup().get();
        // the latest withdrawal first shows as a status card ...
        TestApp.idleUntil(() -> history.findViewById(R.id.cash_money_text_view) != null, 10_000);
        assertEquals("10.0" + app.getString(R.string.common_monetary_unit),
                ((TextView) history.findViewById(R.id.cash_money_text_view)).getText().toString());
        assertEquals("13800138000", ((TextView) history.findViewById(R.id.cash_account_text_view)).getText().toString());
        // ... and in the list behind it
        history.findViewById(R.id.cash_history_button).performClick();
        TestApp.idleUntil(() -> history.adapter.getItemCount() == 1, 10_000);
        TestApp.runLooper(100);
        TextView row = (TextView) history.recyclerView.findViewById(R.id.cash_amount_text_view);
        assertEquals("10.00", row.getText().toString());
        assertEquals("10.00" + app.getString(R.string.common_monetary_unit), history.totalAmountText.getText().toString());
    }

    @Test
    public void withdrawAboveBalanceIsRefusedByTheApp() {
        bindAtServer();
        account.addCoins(5 * RATE);
        CashFragment f = openCash();
        withdraw(f, "10");
        TestApp.idleUntil(() -> failureDialog() != null && failureDialog().contentText != null, 10_000);
        assertEquals(app.getString(R.string.balance_must_greater_than_cash_money), failureDialog().contentText.getText().toString());
        assertEquals(0, calls("doPaymentV1"));
        // "go earn money" closes the cash screen
        failureDialog().confirmButton.performClick();
        assertTrue(cash.get().isFinishing());
        assertEquals(5 * RATE, account.coins);
    }

    @Test
    public void serverRefusalShowsItsReason() {
        bindAtServer();
        account.addCoins(15 * RATE);
        CashFragment f = openCash();
        account.coins = 0; // spent elsewhere after the screen loaded: the app still sees 15 yuan
        withdraw(f, "10");
        TestApp.idleUntil(() -> failureDialog() != null && failureDialog().contentText != null, 10_000);
        assertEquals("Insufficient balance", failureDialog().contentText.getText().toString());
        assertEquals(1, calls("doPaymentV1"));
        assertTrue(server.mine.state(account).payments.isEmpty());
        TestApp.idleUntil(() -> "0".contentEquals(f.totalCoinTv.getText()), 10_000);
    }

    @Test
    public void oneYuanNeedsSignDays() {
        bindAtServer();
        account.addCoins(15 * RATE);
        CashFragment f = openCash();
        withdraw(f, "1");
        TestApp.idleUntil(() -> failureDialog() != null && failureDialog().contentText != null, 10_000);
        assertEquals(app.getString(R.string.cash_need_sign, 1), failureDialog().contentText.getText().toString());
        assertEquals(0, calls("doPaymentV1"));
    }

    @Test
    public void bindFormRefusesEmptyName() {
        CashBindAlipayActivity bind = Robolectric.buildActivity(CashBindAlipayActivity.class).setup().get();
        bind.accountEdit.setText("13800138000");
        assertFalse(bind.affirmButton.isEnabled());
        bind.affirmButton.performClick(); // the submit check repeats the button's rule
        TestApp.runLooper(200);
        assertEquals(app.getString(R.string.cash_alert_alipay_name_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertEquals(0, calls("checkPaymentInfo"));
        assertNull(server.mine.state(account).alipayAccount);
    }
}
