package com.app.pocketmoney.business.income;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.irecyclerview.IRecyclerView;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppData;
import app.prefs.UserPrefs;
import stub.server.AppServer;
import support.TestApp;

/** The coin history (IncomeActivity, IncomeFragment, IncomePresenterImpl), paged 10 rows at a time. */
@RunWith(RobolectricTestRunner.class)
public class IncomeActivityTest {
    Application app;
    AppServer server;
    AppServer.Account account;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppData.instance = null;
        server = TestApp.startServer();
        TestApp.login();
        account = server.account(UserPrefs.getUdid());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen on the coin tab, as the My tab's coin figures do (IncomeActivity.startWithPosition(ctx, 0)). */
    IRecyclerView open() {
        Intent intent = new Intent(app, IncomeActivity.class).putExtra("POSITION", 0);
        IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class, intent).setup().get();
        return (IRecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /** Opens the screen and waits for the first page. */
    IRecyclerView openHistory() {
        IRecyclerView list = open();
        TestApp.idleUntil(() -> lastRow(list) != null, 10_000);
        TestApp.runLooper(1100); // the refresh header closes 1 s after the page arrived
        return list;
    }

    /** The text of the last history row laid out, after scrolling the list to its end. */
    static String scrollToEndAndReadLastRow(IRecyclerView list) {
        list.scrollBy(0, 100_000);
        return lastRow(list);
    }

    static String lastRow(IRecyclerView list) {
        String last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = (TextView) row.findViewById(R.id.income_content);
            TextView amount = (TextView) row.findViewById(R.id.income_amount);
            if (content != null && amount != null) {
                last = content.getText() + " " + amount.getText();
            }
        }
        return last;
    }

    long historyCalls() {
        return server.calls().stream().filter(c -> c.startsWith("/user/api/getCoinHistory ")).count();
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        for (int i = 1; i <= 15; i++) {
            account.addCoins(i, "Task " + i);
        }
        IRecyclerView list = openHistory();
        assertEquals(1, historyCalls());
        String coin = app.getString(R.string.common_coin_unit);
        // newest first: the first page ends with the 10th newest row and reaching it loads the rest
        String endOfFirstPage = "Task 6 +6" + coin;
        assertEquals(endOfFirstPage, scrollToEndAndReadLastRow(list));
        TestApp.idleUntil(() -> historyCalls() == 2, 10_000);
        TestApp.idleUntil(() -> ("Task 1 +1" + coin).equals(scrollToEndAndReadLastRow(list)), 10_000);
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyRow() {
        IRecyclerView list = open();
        TestApp.idleUntil(() -> historyCalls() == 1 && emptyRowShown(list), 10_000);
    }

    @Test
    public void rowsThatARefreshBringsAfterAnEmptyHistoryLoadMoreAgain() {
        IRecyclerView list = open();
        TestApp.idleUntil(() -> historyCalls() == 1 && emptyRowShown(list), 10_000);
        TestApp.runLooper(1100);
        for (int i = 1; i <= 15; i++) {
            account.addCoins(i, "Task " + i);
        }

        list.setRefreshing(true);
        TestApp.idleUntil(() -> historyCalls() == 2 && lastRow(list) != null, 10_000);
        TestApp.runLooper(1100);
        scrollToEndAndReadLastRow(list);
        TestApp.idleUntil(() -> historyCalls() == 3, 10_000);
    }

    static boolean emptyRowShown(IRecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && "暂无记录".contentEquals(((TextView) row).getText())) {
                return true;
            }
        }
        return false;
    }
}
