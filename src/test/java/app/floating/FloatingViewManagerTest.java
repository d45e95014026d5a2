package app.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.app.pocketmoney.widget.floating.FloatingMaskView;
import com.app.pocketmoney.widget.floating.FloatingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.core.config.floating.FloatingConfigCache;
import stub.server.AppServer;
import stub.server.FloatRoutes;
import support.TestApp;

/** Floating views the server configures for the main page: shown there, consumed by their repeat rule. */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewManagerTest {
    private static final String MAIN = MainActivity.class.getName();
    private AppServer server;
    private Application app;
    private String pic;
    private ActivityController<MainActivity> current;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        pic = server.tasks.cc.baseUrl() + "/img/float.png";
        TestApp.login();
    }

    @After
    public void tearDown() {
        if (current != null) {
            current.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void onceViewShowsOnItsPageAndNotAgain() {
        server.floats.setViews(
                FloatRoutes.view("f-once", "once", pic, server.baseUrl() + "/promo", MAIN),
                FloatRoutes.view("f-other", "always", pic, server.baseUrl() + "/other", "com.example.OtherActivity"));

        List<FloatingMaskView> shown = floatingViews(startMain());
        assertEquals(1, shown.size());
        assertEquals("f-once", shown.get(0).info.getId());
        assertTrue(shown.get(0).isShown());

        assertEquals(0, floatingViews(startMain()).size());
    }

    @Test
    public void onceClickViewStaysUntilClickedThenNoticesAndOpensItsPage() {
        String url = server.baseUrl() + "/promo";
        server.floats.setViews(FloatRoutes.view("f-click", "once_click", pic, url, MAIN));
        assertEquals(1, floatingViews(startMain()).size());
        MainActivity activity = startMain();
        List<FloatingMaskView> shown = floatingViews(activity);
        assertEquals(1, shown.size());
        shadowOf(app).clearNextStartedActivities();

        tap(shown.get(0).layoutView);
        TestApp.idleUntil(() -> server.floats.clicks().contains("f-click"), 10_000);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NormalWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("extra_url"));
        assertEquals(0, floatingViews(activity).size());

        assertEquals(0, floatingViews(startMain()).size());
    }

    @Test
    public void anAllPageViewsServiceBindingEndsWithItsActivity() {
        server.floats.setViews(FloatRoutes.view("f-all", "always", pic, server.baseUrl() + "/promo"));
        FloatingService service = Robolectric.setupService(FloatingService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FloatingService.class), service.onBind(null));
        startMain();
        assertTrue(floatingBindings() > 0);

        current.pause().stop().destroy();
        current = null;
        assertEquals(0, floatingBindings());
    }

    private long floatingBindings() {
        return shadowOf(app).getBoundServiceConnections().stream()
                .filter(c -> c.getClass().getName().startsWith(FloatingViewManager.class.getName())).count();
    }

    /** Closes the previous main page, then starts MainActivity as the next app start does. */
    private MainActivity startMain() {
        if (current != null) {
            current.pause().stop().destroy();
        }
        FloatingConfigCache.setFloatingEntity(null);
        current = Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> FloatingConfigCache.getFloatingEntity() != null, 10_000);
        TestApp.runLooper(50);
        return current.get();
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static List<FloatingMaskView> floatingViews(MainActivity activity) {
        List<FloatingMaskView> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<FloatingMaskView> out) {
        if (view instanceof FloatingMaskView) {
            out.add((FloatingMaskView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
