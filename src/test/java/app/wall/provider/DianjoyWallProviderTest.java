package app.wall.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.task.DailySignActivity;
import com.fenreren.DevInitService;
import com.fenreren.Storage;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import app.mobile.main.core.state.holder.AppConfigHolder;
import stub.server.AdServer;
import stub.server.AppServer;
import support.TestApp;

/**
 * The DevInit wall's sign task on the daily sign screen, from the DevInit stand-in's offers.json:
 * tapping it hands the offer to DevInitService (started by MainActivity's wall init), which
 * downloads the APK from the ad server stand-in and opens the installer; PACKAGE_ADDED then has it
 * report the task, broadcast the added score and have the user's account credited.
 */
@RunWith(RobolectricTestRunner.class)
public class DianjoyWallProviderTest {
    static final String WORD_QUIZ = "com.example.wordquiz";

    AppServer server;
    Application app;
    ActivityController<MainActivity> main;
    ActivityController<DailySignActivity> sign;
    RecyclerView list;

    @Before
    public void setUp() {
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        server = TestApp.startServer();
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // the host creates the service that the SDK's init started
        Intent started = shadowOf(app).getNextStartedService();
        while (!DevInitService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(DevInitService.class, started).create().startCommand(0, 1);
        sign = Robolectric.buildActivity(DailySignActivity.class).setup();
        list = (RecyclerView) sign.get().findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        sign.pause().stop().destroy();
        main.pause().stop().destroy();
        server.stop();
    }

    /** The shown sign row of the app whose step is this text, else null. */
    View row(String step) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.step);
            if (text != null && step.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    Intent installer() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !"application/vnd.android.package-archive".equals(next.getType())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** The service's broadcast of a deep task's added score for the app. */
    Intent scoreBroadcast() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (WORD_QUIZ.equals(i.getStringExtra("pack_name")) && "deep".equals(i.getStringExtra("type"))) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void todaysSignTaskDownloadsInstallsAndIsReportedOnceAdded() throws Exception {
        TestApp.idleUntil(() -> row("Sign in the quiz today") != null, 10_000);
        View row = row("Sign in the quiz today");
        assertEquals("Word Quiz", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertTrue(row.findViewById(R.id.accessory).isEnabled());

        // the device's package parser reads the APK once it is saved
        File apk = new File(Storage.getRootPath() + "/download", WORD_QUIZ + ".apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = WORD_QUIZ;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        row.performClick();
        Intent[] install = new Intent[1];
        TestApp.idleUntil(() -> (install[0] = installer()) != null, 10_000);
        assertEquals(Uri.fromFile(apk), install[0].getData());
        assertArrayEquals(AdServer.APK, Files.readAllBytes(apk.toPath()));
        assertEquals(1, server.ads.adServer.count("/apk/wordquiz.apk"));
        assertTrue("not reported before the install", scoreBroadcast() == null);

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + WORD_QUIZ)));
        TestApp.idleUntil(() -> scoreBroadcast() != null, 10_000);
        assertEquals(40, scoreBroadcast().getIntExtra("number", 0));
        // the offer server credits the row's amount to the user through the app server
        assertEquals("送0.40元", ((TextView) row.findViewById(R.id.accessory)).getText().toString());
        assertEquals(0.4, server.accountByUserId(AppConfigHolder.get().getUserId()).balance, 1e-9);
    }
}
