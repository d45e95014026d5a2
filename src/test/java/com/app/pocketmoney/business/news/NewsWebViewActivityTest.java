package com.app.pocketmoney.business.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.widget.alert.custom.RedReadProgressView;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.core.AppData;
import app.core.UserApi;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.news.push.NewsFragmentTest;
import d.a.a.net.callback.BaseCallback;
import d.a.a.net.callback.RewardVideoCallback;
import stub.server.AppServer;
import support.TestApp;

/** Reading an article opened from the news tab: the reading reward and its limits, comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsWebViewActivityTest {
    private AppServer server;
    private NewsWebViewActivity article;
    private AppServer.Account account;

    @Before
    public void setUp() {
        NewsFragmentTest.clearNewsState();
        server = TestApp.startServer();
        server.news.readSeconds = 1;
        TestApp.login();
        account = server.accountByUserId(AppConfigHolder.get().getUserId());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFinishedReadingCreditsCoinsThatTheNextBalanceReturns() {
        openArticle(0);

        loadPage();
        TextView reward = progress().rewardTextView;
        TestApp.idleUntil(() -> "+10".contentEquals(reward.getText()), 10_000);

        assertEquals(10, account.coins);
        AtomicReference<BalanceEntity> balance = new AtomicReference<>();
        UserApi.getBalance(RuntimeEnvironment.getApplication(),
                new BaseCallback<BalanceEntity>(BalanceEntity.class) {
                    @Override
                    public void onSuccess(String url, BalanceEntity result, int code) {
                        balance.set(result);
                    }
                });
        TestApp.idleUntil(() -> balance.get() != null, 10_000);
        assertEquals(10, balance.get().getRemainingCoin());
    }

    @Test
    public void readingOnAfterTheArticlesRewardEarnsNothingMoreAndTellsTheReader() {
        openArticle(0);

        loadPage();
        // the timer starts over after the reward; the second finish is this article's second one
        TextView tip = (TextView) article.findViewById(R.id.tips_red_read_progress);
        String tooLong = article.getString(R.string.tips_red_read_read_too_long);
        TestApp.idleUntil(() -> tooLong.contentEquals(tip.getText()), 10_000);

        assertEquals(10, account.coins);
        assertEquals(2, server.calls().stream().filter(c -> c.startsWith("/article/api/finishReadTimeV1")).count());
    }

    @Test
    public void theLastRewardOfTheDayShowsTheDailyLimit() {
        server.news.dailyReadRewards = 1;
        openArticle(0);

        loadPage();
        View banner = article.findViewById(R.id.tips_red_read_reward_top);
        TestApp.idleUntil(banner::isShown, 10_000);

        assertEquals(article.getString(R.string.tips_red_read_reward_limit, "1"),
                ((TextView) article.findViewById(R.id.tips_reward_top_text)).getText().toString());
        assertEquals(10, account.coins);
    }

    @Test
    public void theRedPacketShareShowsOnceTheArticlesReadTodayReachTheCount() {
        server.news.shareAfterReads = 2;
        openArticle(0);
        loadPage();
        TestApp.idleUntil(() -> "+10".contentEquals(progress().rewardTextView.getText()), 10_000);
        assertNull(article.getSupportFragmentManager().findFragmentByTag("RedPacketShare"));

        openArticle(1);
        TestApp.idleUntil(() -> article.getSupportFragmentManager().findFragmentByTag("RedPacketShare") != null, 10_000);
        TestApp.runLooper(20);
        Fragment share = article.getSupportFragmentManager().findFragmentByTag("RedPacketShare");
        assertEquals(article.getString(R.string.finish_read_n_articles, "2"),
                ((TextView) share.getView().findViewById(R.id.tv_read_achievement)).getText().toString());
    }

    @Test
    public void theArticleOffersARewardVideoWhileTheDaysVideosLast() {
        server.ads.dailyVideos = 1;
        server.setAdsEnabled(true);
        TestApp.loginAgain(); // login's config now shows reward videos in articles
        openArticle(0);
        loadPage();
        TestApp.idleUntil(() -> article.getSupportFragmentManager().findFragmentByTag("RewardVideoDialog") != null, 10_000);

        // the day's only video is watched and paid; the next session's config allows videos again
        UserApi.getRewardVideoMoney("video-1", new RewardVideoCallback());
        TestApp.idleUntil(() -> server.ads.videosToday(account) == 1, 10_000);
        TestApp.loginAgain();
        openArticle(1);
        loadPage();
        TestApp.idleUntil(() -> "+10".contentEquals(progress().rewardTextView.getText()), 10_000);
        TestApp.runLooper(20);
        assertNull(article.getSupportFragmentManager().findFragmentByTag("RewardVideoDialog"));
    }

    @Test
    public void anEmptyCommentCannotBeSentAndARealOneReachesTheServer() {
        openArticle(0);

        article.findViewById(R.id.btn_comment).performClick();
        TestApp.runLooper(20);
        Fragment dialog = article.getSupportFragmentManager().findFragmentByTag("CommentDialog");
        assertNotNull(dialog);
        EditText edit = dialog.getView().findViewById(R.id.edit_comment);
        View send = dialog.getView().findViewById(R.id.btn_send_comment);

        edit.setText("   ");
        tap(send);
        assertFalse(send.isEnabled());
        assertTrue(dialog.isAdded());

        edit.setText("Nice article");
        tap(send);
        TestApp.idleUntil(() -> !server.news.comments("r101", "1").isEmpty(), 10_000);
        TestApp.idleUntil(() -> !dialog.isAdded(), 10_000);

        assertEquals("Nice article", server.news.comments("r101", "1").get(0).content());
        assertEquals(1, server.calls().stream().filter(c -> c.startsWith("/comment/api/addComment")).count());
        assertTrue(NewsFragmentTest.texts(ShadowToast.getLatestToast().getView())
                .contains(article.getString(R.string.send_comment_finished)));
    }

    // ---- helpers ----

    /** Starts the main screen, waits for its news list and balance, and opens the n-th article. */
    private void openArticle(int n) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> AppData.getInstance().getBalance() != null
                && row(main, n) != null, 10_000);
        row(main, n).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        article = Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
    }

    private static View row(MainActivity main, int n) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.news_title) != null && n-- == 0) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The article's page finishes loading, as the WebView tells its client. */
    private void loadPage() {
        WebView web = (WebView) article.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    private RedReadProgressView progress() {
        return (RedReadProgressView) article.findViewById(R.id.view_red_read_progress);
    }

    /** A finger's tap on the view (a disabled view takes it without clicking). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        TestApp.runLooper(20);
    }
}
