package app.wall.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Process;
import android.support.v4.app.DialogFragment;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.AppEntitySearch;
import com.app.pocketmoney.business.login.LoginActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.cc.evangelion.NERV;
import com.cc.evangelion.Rei;
import com.cc.evangelion.activator.timing.TickExecutor;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.dialog.DialogHelper;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.wall.WallCallback;
import app.wall.WallManager;
import app.wall.WallProvider;
import stub.server.AppServer;
import stub.server.CcServer;
import support.TestApp;

/**
 * The CC offer wall as MainActivity joins it (WallManager.initProviders): its list comes from the
 * CC stand-in, and a trial offer runs through the NERV service: download, install, launch, the
 * app kept in front for the offer's seconds, report, credit.
 */
@RunWith(RobolectricTestRunner.class)
public class CcWallProviderTest {
    static final String NOTE_PAD = "com.example.notepad";

    AppServer server;
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity main;
    TickExecutor ticks;
    long clock;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestApp.idleUntil(() -> server.tasks.cc.isBound(AppConfigHolder.get().getUserId()), 10_000);
        Robolectric.setupService(NERV.class);
        // the user granted usage access: the timing reads the foreground app from usage events
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(),
                        AppOpsManager.MODE_ALLOWED);
        ticks = TickExecutor.install(app);
        clock = System.currentTimeMillis() - 60_000;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    List<AppEntity> loadWall() {
        final List<AppEntity> list = new ArrayList<>();
        final boolean[] done = {false};
        WallManager.getCcProvider().loadWallList(app, new WallCallback<AppEntity>() {
            @Override
            public void onLoaded(WallProvider provider, List<AppEntity> data) {
                list.addAll(data);
                done[0] = true;
            }

            @Override
            public void onLoadFailed(WallProvider provider) {
                done[0] = true;
            }
        });
        TestApp.idleUntil(() -> done[0], 10_000);
        return list;
    }

    AppEntityDownload offer(String name) {
        for (AppEntity e : loadWall()) {
            if (name.equals(e.getAppName())) {
                return (AppEntityDownload) e;
            }
        }
        throw new AssertionError("no offer " + name);
    }

    void moved(String pkg, int type) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, clock += 10, type);
    }

    /** The user installs the downloaded package: the system adds it and tells the apps. */
    void install(String pkg) {
        TestApp.installApp(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        TestApp.runLooper(0);
    }

    boolean reported(String event, String appId) {
        for (CcServer.Report r : server.tasks.cc.reports()) {
            if (r.event().equals(event) && r.appId().equals(appId)) {
                return true;
            }
        }
        return false;
    }

    Intent nextStarted(String action) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    AppServer.Account account() {
        return server.accountByUserId(AppConfigHolder.get().getUserId());
    }

    @Test
    public void theWallListsTheStandInsOffers() {
        List<AppEntity> wall = loadWall();
        List<String> names = new ArrayList<>();
        for (AppEntity e : wall) {
            names.add(e.getAppName() + " " + e.getAppPoints());
        }
        assertEquals(List.of("Note Pad 0.50元", "Step Counter 0.80元", "Weather Now 0.30元", "Photo Editor 1.00元"), names);
        AppEntitySearch aso = (AppEntitySearch) wall.get(3);
        assertEquals("photo editor", aso.getKeyword());
        assertEquals("com.example.market", aso.getMarket());
        assertEquals(Rei.SEARCH, ((Rei) aso.getApp()).getType());
        assertEquals(Rei.DOWNLOAD, ((Rei) ((AppEntityDownload) wall.get(0)).getApp()).getType());
    }

    @Test
    public void aSearchOfferWhoseMarketIsNotInstalledStillCopiesItsKeyword() {
        AppEntitySearch aso = (AppEntitySearch) loadWall().get(3);
        DialogFragment dialog = DialogHelper.showAppTaskDialog(main, aso, null);
        TestApp.runLooper(0);

        dialog.getDialog().findViewById(R.id.do_task).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("photo editor", clipboard.getText().toString());
    }

    @Test
    public void trialOfferKeptInFrontForItsSecondsCompletesAndCreditsThePoints() throws Exception {
        AppEntityDownload notePad = offer("Note Pad");
        Rei rei = (Rei) notePad.getApp();
        assertEquals(30, rei.getDuration());

        WallManager.getCcProvider().downloadApp(main, notePad);
        TestApp.idleUntil(() -> reported("downloaded", "cc-101"), 10_000);
        Intent installer = nextStarted(Intent.ACTION_VIEW);
        assertNotNull("the package installer is opened", installer);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("stand-in apk is saved", "PK-stand-in",
                new String(Files.readAllBytes(rei.getStorePath().toPath())));

        install(NOTE_PAD);
        TestApp.idleUntil(() -> reported("installed", "cc-101"), 10_000);
        Intent launch = nextStarted(Intent.ACTION_MAIN);
        assertNotNull("the app is opened", launch);
        assertEquals(NOTE_PAD, launch.getComponent().getPackageName());

        moved(NOTE_PAD, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ticks.tick(25);
        TestApp.runLooper(500);
        assertTrue("not done before its 30 seconds", !reported("activated", "cc-101"));
        ticks.tick(10);
        TestApp.idleUntil(() -> reported("activated", "cc-101"), 10_000);
        TestApp.idleUntil(() -> account().balance > 0, 10_000);
        assertEquals(0.5, account().balance, 1e-9);
    }

    @Test
    public void afterALoginWithAnotherAccountTheWallReportsItsUserId() {
        String guest = AppConfigHolder.get().getUserId();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.buildIntent(app, null, true, "TEST")).setup();
        login.get().findViewById(R.id.login_qq_big).performClick();
        TestApp.idleUntil(() -> login.get().isFinishing(), 10_000);
        String userId = AppConfigHolder.get().getUserId();
        assertNotEquals(guest, userId);

        WallManager.getCcProvider().downloadApp(main, offer("Note Pad"));
        TestApp.idleUntil(() -> reported("downloaded", "cc-101"), 10_000);
        assertEquals(userId, server.tasks.cc.reports().get(server.tasks.cc.reports().size() - 1).userId());
        login.pause().stop().destroy();
    }

    @Test
    public void secondsAwayFromTheTrialAppDoNotCount() {
        AppEntityDownload notePad = offer("Note Pad");
        install(NOTE_PAD); // already installed: the offer opens it at once
        WallManager.getCcProvider().downloadApp(main, notePad);
        TestApp.runLooper(100);
        assertNotNull("the app is opened", nextStarted(Intent.ACTION_MAIN));

        moved(NOTE_PAD, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ticks.tick(20);
        moved(NOTE_PAD, UsageEvents.Event.MOVE_TO_BACKGROUND);
        moved(app.getPackageName(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        ticks.tick(15);
        moved(NOTE_PAD, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // the first tick back resumes the timing: 20 + 9 seconds in front
        ticks.tick(10);
        TestApp.runLooper(500);
        assertTrue("29 seconds in front are not enough", !reported("activated", "cc-101"));
        assertEquals(0, account().balance, 1e-9);

        ticks.tick(3);
        TestApp.idleUntil(() -> reported("activated", "cc-101"), 10_000);
    }
}
