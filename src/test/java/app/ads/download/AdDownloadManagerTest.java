package app.ads.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.app.pocketmoney.ads.supplier.pm.PMNativeADView;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;

import app.ads.download.task.DownloadStatusApi;
import stub.server.AdServer;
import stub.server.AppServer;
import support.TestApp;

/**
 * A click on the news header's download ad (PM ad 101): AdDownloadManager fetches the APK from the
 * ad server stand-in and records it in ad_download.db, the installer fires the download notice and
 * opens the package installer, and PACKAGE_ADDED fires the install notice.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {
    static final String DEMO = "com.example.demo.app";

    AppServer server;
    AdServer ads;
    Application app;
    ActivityController<MainActivity> controller;
    String apkUrl;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        ads = server.ads.adServer;
        apkUrl = ads.baseUrl() + "/apk/101.apk";
        server.setAdsEnabled(true);
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        AdDownloadManager.instance = null; // its database is the one of this test's app
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    PMNativeADView headerAd() {
        return headerAd(controller.get());
    }

    /** The news header's shown PM ad once the screen is laid out, or null. */
    public static PMNativeADView headerAd(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return find(root);
    }

    static PMNativeADView find(View view) {
        if (view instanceof PMNativeADView && view.isShown()) {
            return (PMNativeADView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PMNativeADView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void clickHeaderAd() {
        TestApp.idleUntil(() -> headerAd() != null, 10_000);
        headerAd().findViewById(R.id.content).performClick();
    }

    /** ad_download.db's row for the URL: state, and the file it names; null without a row. */
    Object[] record(String url) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ad_download.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select state, fileDir, fileName from apk where url = ?", new String[]{url})) {
            return c.moveToFirst() ? new Object[]{c.getInt(0), new File(c.getString(1), c.getString(2))} : null;
        } finally {
            db.close();
        }
    }

    Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !"android.intent.action.INSTALL_PACKAGE".equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * The system tells the apps of a new package. Robolectric registers the manifest's receivers
     * without their data scheme, so those are handed the broadcast directly.
     */
    void packageAdded(String pkg) {
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED) && w.intentFilter.countDataSchemes() == 0) {
                w.broadcastReceiver.onReceive(app, added);
            }
        }
        app.sendBroadcast(added);
    }

    @Test
    public void aDownloadAdFetchesTheApkOpensTheInstallerAndTracksDownloadAndInstall() throws Exception {
        clickHeaderAd();
        TestApp.idleUntil(() -> ads.tracked("click", "101"), 10_000);
        TestApp.idleUntil(() -> ads.tracked("download", "101"), 10_000);
        assertEquals(1, ads.count("/apk/101.apk"));
        Object[] record = record(apkUrl);
        assertNotNull("recorded in ad_download.db", record);
        assertEquals(DownloadStatusApi.STATUS_FINISHED, record[0]);
        File apk = (File) record[1];
        assertArrayEquals(AdServer.APK, Files.readAllBytes(apk.toPath()));

        Intent installer = nextStarted();
        assertNotNull("the package installer is opened", installer);
        assertEquals(app.getPackageName() + ".fileprovider", installer.getData().getAuthority());
        assertTrue(installer.getData().getPath().endsWith("/" + apk.getName()));
        assertTrue("not installed yet", !ads.tracked("install", "101"));

        packageAdded(DEMO);
        TestApp.idleUntil(() -> ads.tracked("install", "101"), 10_000);
    }
}
