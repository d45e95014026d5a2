package app.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.news.NewsWebViewActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppData;
import app.core.UserApi;
import app.net.params.DiskCacheManager;
import stub.server.AppServer;
import support.TestApp;

/** The news tab: categories, the first page of a category, load more, refresh, opening an item. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private static final List<String> FIRST_PAGE = Arrays.asList(
            "Morning walks in the park grow popular",
            "A small town opens its first public library",
            "Five easy recipes for a rainy weekend",
            "Local team wins the spring football cup",
            "How to keep houseplants healthy in winter");
    private static final List<String> SECOND_PAGE = Arrays.asList(
            "City adds new bicycle lanes downtown",
            "Students build a weather station at school",
            "The night market returns this summer",
            "Tips for a calm and tidy desk",
            "River clean-up day draws hundreds of helpers");

    private AppServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        clearNewsState();
        server = TestApp.startServer();
        TestApp.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The news caches live in statics and on disk: each test starts without them. */
    public static void clearNewsState() {
        try {
            if (DiskCacheManager.cache != null) {
                DiskCacheManager.cache.delete();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        new DiskCacheManager();
        AppData.instance = null;
        app.repository.NewsCache.instance = null;
        app.data.cache.NewsCache.instance = null;
    }

    @Test
    public void newsTabListsTheCategoriesAndTheFirstPageOfTheFirstOne() {
        startMain();

        assertEquals(Arrays.asList("推荐", "科技", "生活"), texts(main.findViewById(R.id.news_smarttab)));
        assertEquals(FIRST_PAGE, titles(currentList()));
        assertTrue(server.calls().contains("/article/api/category null"));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() {
        startMain();
        RecyclerView list = currentList();

        scrollUntil(list, () -> server.calls().contains("/article/api/list next"));
        TestApp.idleUntil(() -> titles(list).size() > FIRST_PAGE.size(), 10_000);

        List<String> expected = new ArrayList<>(FIRST_PAGE);
        expected.addAll(SECOND_PAGE);
        assertEquals(expected, titles(list));
    }

    @Test
    public void pullToRefreshPutsNewArticlesOnTopAboveTheLastReadRow() {
        startMain();
        RecyclerView list = currentList();
        server.news.addArticle("recommend", "r100", "Breaking: the park gets a new fountain", "Sample Daily");

        pull(list);
        TestApp.idleUntil(() -> titles(list).size() > FIRST_PAGE.size(), 10_000);

        List<String> expected = new ArrayList<>();
        expected.add("Breaking: the park gets a new fountain");
        expected.addAll(FIRST_PAGE);
        assertEquals(expected, titles(list));
        // the "last read" row sits between the fresh article and the ones seen before
        assertEquals(R.layout.item_last_read, list.getAdapter().getItemViewType(2 + 1));
    }

    @Test
    public void categoriesThatFailToLoadShowTheErrorViewWhoseReloadBringsTheTabs() {
        UserApi.setBaseUrl("http://127.0.0.1:1"); // the server can't be reached
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> main.findViewById(R.id.reload) != null
                && main.findViewById(R.id.reload).isShown(), 10_000);
        assertEquals(0, texts(main.findViewById(R.id.news_smarttab)).size());

        UserApi.setBaseUrl(server.baseUrl());
        main.findViewById(R.id.reload).performClick();
        TestApp.idleUntil(() -> texts(main.findViewById(R.id.news_smarttab)).size() == 3, 10_000);
        assertTrue(!main.findViewById(R.id.reload).isShown());
        TestApp.idleUntil(() -> titles(currentList()).equals(FIRST_PAGE), 10_000);
    }

    @Test
    public void openingAnItemStartsTheArticleScreenWithThatArticle() {
        startMain();
        RecyclerView list = currentList();
        View row = rowWithTitle(list, FIRST_PAGE.get(1));

        row.performClick();

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(NewsWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(257, started.requestCode);
        NewsEntity news = (NewsEntity) started.intent.getSerializableExtra("extra_news_entity");
        assertEquals("r102", news.getId());
        assertEquals(FIRST_PAGE.get(1), news.getTitle());
        assertTrue(news.getUrl(), news.getUrl().startsWith(server.baseUrl() + "/article/page.html?id=r102"));
    }

    // ---- helpers ----

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleUntil(() -> texts(main.findViewById(R.id.news_smarttab)).size() == 3, 10_000);
        TestApp.idleUntil(() -> titles(currentList()).size() == FIRST_PAGE.size(), 10_000);
    }

    /** The list of the page the pager shows. */
    private RecyclerView currentList() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.news_viewPager);
        if (pager.getAdapter() == null) {
            return null;
        }
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        android.support.v4.app.Fragment page = main.getSupportFragmentManager().findFragmentByTag(tag);
        return page == null || page.getView() == null ? null
                : (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    /** The titles of the list's article rows, in order, each bound as the list binds it. */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list == null || list.getAdapter() == null) {
            return titles;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            int type = adapter.getItemViewType(position);
            if (type == R.layout.item_news_single_layout || type == R.layout.item_news_third_layout) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, type);
                adapter.bindViewHolder(holder, position);
                titles.add(((TextView) holder.itemView.findViewById(R.id.news_title)).getText().toString());
            }
        }
        return titles;
    }

    private static View rowWithTitle(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.news_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + title);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Scrolls the list down, as a finger would, until the condition holds. */
    private static void scrollUntil(RecyclerView list, java.util.function.BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("scrolling did not get there");
            }
            list.scrollBy(0, list.getHeight() / 3);
            TestApp.runLooper(20);
        }
    }

    /** Drags the list down from its top by twice its height and lets go. */
    static void pull(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        float y = 10;
        for (int i = 0; i < 20; i++) {
            y += list.getHeight() / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * (i + 1), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 250, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.runLooper(20);
    }
}
