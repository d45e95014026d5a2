package app.news.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pocketmoney.ads.supplier.pm.PMNativeADView;
import com.app.pocketmoney.ads.supplier.tuia.TuiaNativeADView;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stub.server.AppServer;
import support.TestApp;

/**
 * Ads on the news tab: the feed's ad slot takes an ad from the pool that login's config names
 * (closing it removes its row), and the first category's header strip shows the PM ad server's ads.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdsTest {
    AppServer server;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        NewsFragmentTest.clearNewsState();
        server = TestApp.startServer();
        server.setAdsEnabled(true);
        // one TUIA pool, 750x180 info-flow style, for the feed's "feed" slots
        server.ads.addAdView("TUIA", 231, "feed", "1001");
        server.news.addAdSlot("recommend", "ad-1", "feed");
        TestApp.login();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The shown views of this type under root, laid out. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }

    View screen() {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** The feed of the shown category: the list whose rows hold news titles. */
    RecyclerView feed() {
        for (RecyclerView list : find(screen(), RecyclerView.class)) {
            if (!find(list, TextView.class).isEmpty() && list.getId() == R.id.recyclerView) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theFeedsAdSlotShowsThePoolsAdAndClosingItRemovesTheRow() {
        TestApp.idleUntil(() -> feed() != null && !find(feed(), TuiaNativeADView.class).isEmpty(), 10_000);
        RecyclerView feed = feed();
        int rows = feed.getAdapter().getItemCount();
        TuiaNativeADView ad = find(feed, TuiaNativeADView.class).get(0);
        View close = null;
        for (View v : find(ad, View.class)) {
            if ("close".contentEquals(String.valueOf(v.getContentDescription()))) {
                close = v;
            }
        }
        assertNotNull("the ad shows its close button", close);

        close.performClick();
        TestApp.runLooper(100);
        assertTrue(find(feed(), TuiaNativeADView.class).isEmpty());
        assertEquals(rows - 1, feed().getAdapter().getItemCount());
    }

    @Test
    public void aRefreshBringsTheNewArticleWithoutTheAdSlotAgain() {
        TestApp.idleUntil(() -> feed() != null && !find(feed(), TuiaNativeADView.class).isEmpty(), 10_000);
        server.news.addArticle("recommend", "r100", "Breaking: the park gets a new fountain", "Sample Daily");

        NewsFragmentTest.pull(feed());
        TestApp.idleUntil(() -> NewsFragmentTest.titles(feed()).contains("Breaking: the park gets a new fountain"), 10_000);

        assertEquals(1, find(feed(), TuiaNativeADView.class).size());
        assertTrue(NewsFragmentTest.texts(screen()).contains(main.getString(R.string.new_recommendation_text, "1")));
    }

    @Test
    public void closingAnAdAboveTheLastReadMarkKeepsTheMarkUnderTheFreshArticle() {
        TestApp.idleUntil(() -> feed() != null && !find(feed(), TuiaNativeADView.class).isEmpty(), 10_000);
        server.news.addAdSlot("recommend", "ad-2", "feed");
        server.news.addArticle("recommend", "r100", "Breaking: the park gets a new fountain", "Sample Daily");
        NewsFragmentTest.pull(feed());
        TestApp.idleUntil(() -> find(feed(), TuiaNativeADView.class).size() == 2, 10_000);
        TuiaNativeADView fresh = find(feed(), TuiaNativeADView.class).get(0);
        for (View v : find(fresh, View.class)) {
            if ("close".contentEquals(String.valueOf(v.getContentDescription()))) {
                v.performClick();
            }
        }
        TestApp.runLooper(100);

        RecyclerView.Adapter adapter = feed().getAdapter();
        int marker = 0;
        while (adapter.getItemViewType(marker) != R.layout.item_last_read) {
            marker++;
        }
        RecyclerView.ViewHolder above = adapter.createViewHolder(feed(), adapter.getItemViewType(marker - 1));
        adapter.bindViewHolder(above, marker - 1);
        assertEquals("Breaking: the park gets a new fountain",
                ((TextView) above.itemView.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void theHeaderStripShowsThePmAdServersAds() {
        TestApp.idleUntil(() -> feed() != null && !find(feed(), PMNativeADView.class).isEmpty(), 10_000);
        PMNativeADView ad = find(feed(), PMNativeADView.class).get(0);
        List<String> texts = new ArrayList<>();
        for (TextView t : find(ad, TextView.class)) {
            texts.add(t.getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Demo App"));
        TestApp.idleUntil(() -> server.ads.adServer.tracked("impress", "101"), 10_000);
        assertNull("one ad: login's fixedAdCount", server.ads.adServer.hits().stream()
                .filter(h -> h.contains("102")).findFirst().orElse(null));
    }
}
