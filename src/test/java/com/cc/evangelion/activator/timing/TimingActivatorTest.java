package com.cc.evangelion.activator.timing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cc.evangelion.Rei;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import support.TestApp;

/** The CC timing when a task for another app is activated while one is running. */
@RunWith(RobolectricTestRunner.class)
public class TimingActivatorTest {

    @Test
    public void theRunningTaskExpiresThroughTheProcessThatStartedIt() {
        Context app = RuntimeEnvironment.getApplication();
        TickExecutor.install(app);
        Events first = new Events();
        Events second = new Events();
        Rei notes = task("com.example.notepad");

        TimingActivator.getInstance(app).activate(notes, first);
        TimingActivator.getInstance(app).activate(task("com.example.weather"), second);
        TestApp.runLooper(0);

        assertEquals(List.of(notes), first.expired);
        assertEquals(List.of(), second.expired);
    }

    private static Rei task(String pkg) {
        Rei rei = new Rei();
        rei.setPackageName(pkg);
        rei.setDuration(30);
        return rei;
    }

    /** The expiries that a process is told of. */
    private static class Events implements ITimingProcess<Rei> {
        final List<Rei> expired = new ArrayList<>();

        @Override public void onExpire(Context context, Rei task) { expired.add(task); }
        @Override public void onStart(Context context, Rei task) { }
        @Override public void onFinish(Context context, Rei task) { }
        @Override public void onBreak(Context context, Rei task) { }
        @Override public void onPaused(Context context, Rei task) { }
        @Override public void onResume(Context context, Rei task) { }
    }
}
