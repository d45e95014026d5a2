package app.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.news.NewsWebViewActivity;
import com.app.pocketmoney.business.splash.SplashActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import push.channel.PushMessage;
import push.core.PushManager;
import stub.server.AppServer;
import support.TestApp;

/** A "newspush" message: its notification, and the article it opens. */
@RunWith(RobolectricTestRunner.class)
public class NewsPushNotifierTest {
    private AppServer server;
    private Application app;
    private String url;
    private PushMessage push;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = TestApp.startServer();
        TestApp.login();
        url = server.baseUrl() + "/article/page.html?id=r105";
        push = new PushMessage("newspush", "{\"id\":\"r105\",\"type\":\"recommend\",\"url\":\"" + url
                + "\",\"title\":\"How to keep houseplants healthy in winter\",\"content\":\"Five tips\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aNewsPushShowsANotificationWhoseIntentOpensTheArticle() throws Exception {
        PushManager.deliverMessage(push);
        PushManager.deliverMessage(new PushMessage("newspush", "{\"id\":\"r106\",\"type\":\"recommend\",\"url\":\""
                + server.baseUrl() + "/article/page.html?id=r106\",\"title\":\"A later article\",\"content\":\"More\"}"));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // the earlier notification still opens its own article, not the later one
        Notification notification = shown.stream().filter(n -> "Five tips".equals(
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())).findFirst().get();
        assertEquals("How to keep houseplants healthy in winter",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Five tips", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertArticleOpens(opened);
    }

    @Test
    public void tappingANewsPushWhileTheAppIsNotRunningOpensTheArticleAfterTheSplash() throws Exception {
        MainActivity.instance = null; // no main screen is alive
        PushManager.deliverClick(push);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Intent opened = null;
        long deadline = System.currentTimeMillis() + 20_000;
        while (opened == null) {
            assertTrue("the article did not open", System.currentTimeMillis() < deadline);
            if (started != null) {
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup();
            }
            TestApp.runLooper(20);
            started = shadowOf(app).getNextStartedActivity();
            if (started != null && NewsWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened = started;
            }
        }
        assertArticleOpens(opened);
    }

    /** The article screen built from the intent loads the pushed page and reports a push click. */
    private void assertArticleOpens(Intent intent) {
        NewsEntity news = (NewsEntity) intent.getSerializableExtra("extra_news_entity");
        assertEquals("r105", news.getId());
        assertTrue(intent.getBooleanExtra("extra_push", false));
        NewsWebViewActivity article = Robolectric.buildActivity(NewsWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) article.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        TestApp.idleUntil(() -> server.news.stats().stream()
                .anyMatch(s -> "push".equals(s.get("actionType")) && "recommend".equals(s.get("category"))), 10_000);
    }
}
