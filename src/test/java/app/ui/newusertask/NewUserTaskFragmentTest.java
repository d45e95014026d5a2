package app.ui.newusertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.business.guide.GuideActivity;
import com.app.pocketmoney.business.task.NewUserTaskActivity;
import com.app.pocketmoney.service.ChronographService;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.mobile.main.core.state.holder.AppConfigHolder;
import stub.server.AppServer;
import support.TestApp;

/**
 * New-user tasks: the steps open on the server (syncTask) set the current step; the guide step
 * counts down in ChronographService while the guide is in front, and its success broadcast claims
 * the step (doTask), which the server credits.
 */
@RunWith(RobolectricTestRunner.class)
public class NewUserTaskFragmentTest {
    AppServer server;
    Application app;
    ActivityController<NewUserTaskActivity> controller;
    RecyclerView list;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(NewUserTaskActivity.class).setup();
        list = (RecyclerView) controller.get().findViewById(R.id.recyclerView);
        NewUserTaskFragment fragment = (NewUserTaskFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.new_user_task_container);
        // the open steps have loaded: the first is current
        TestApp.idleUntil(() -> fragment.getAdapter().currentStage == 16, 10_000);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The seven steps as shown, in order. */
    List<View> steps() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> steps = new ArrayList<>();
        collect(list, steps);
        return steps;
    }

    static void collect(ViewGroup group, List<View> steps) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.findViewById(R.id.new_user_task_name) != null && child.getParent() == group
                    && group instanceof RecyclerView) {
                steps.add(child);
            }
        }
    }

    AppServer.Account account() {
        return server.accountByUserId(AppConfigHolder.get().getUserId());
    }

    /** The running tasks, which hold only this app's own, show the activity on top. */
    void topOfOurTask(Class<?> activity) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    @Test
    public void theGuideReadForItsSecondsClaimsTheFirstStep() {
        steps().get(0).performClick();
        TestApp.runLooper(0);
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        Intent countdown = shadowOf(app).getNextStartedService();
        assertNotNull(countdown);
        assertEquals(ChronographService.class.getName(), countdown.getComponent().getClassName());

        // the guide stays in front while the service counts down its seconds
        topOfOurTask(GuideActivity.class);
        Robolectric.buildService(ChronographService.class, countdown).create().startCommand(0, 1);

        TestApp.idleUntil(() -> account().balance > 0, 40_000);
        assertEquals(server.tasks.stepRewards.get(16), account().balance, 1e-9);
        TestApp.idleUntil(() -> server.calls().stream().filter(c -> c.endsWith("syncTask")).count() >= 2, 10_000);
        TestApp.runLooper(100);

        steps().get(0).performClick();
        assertEquals(app.getString(R.string.toast_new_user_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStepAfterTheCurrentOneIsLocked() {
        steps().get(3).performClick();
        TestApp.runLooper(0);
        assertEquals(app.getString(R.string.toast_new_user_unlocked), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aCountdownOnAnotherAppsPackageRunsWhileThatAppIsInFront() {
        // usage access is granted and the other app is in front
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                "com.example.notepad", System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
        topOfOurTask(NewUserTaskActivity.class);

        Intent countdown = new Intent(app, ChronographService.class)
                .putExtra("time", 2).putExtra("packageName", "com.example.notepad");
        ChronographService service = Robolectric.buildService(ChronographService.class, countdown)
                .create().startCommand(0, 1).get();

        TestApp.idleUntil(() -> service.remainingSeconds == 0, 10_000);
    }
}
