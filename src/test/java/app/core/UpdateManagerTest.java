package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.service.DownloaderService;
import com.smallgoal.luck.release.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import app.okhttp.OkHttpEngine;
import d.a.a.net.HttpRequester;
import okhttp3.Dispatcher;
import stub.server.AppServer;
import support.TestApp;

/** The update check the main page makes on start: the dialog for a newer release and its download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        // Each test is a new device with its own storage; the app keeps the path for its process.
        StoragePaths.downloadDirCache = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerReleaseShowsUpdateDialogWhoseButtonDownloadsAndInstallsIt() throws Exception {
        String apkUrl = server.update.publish(2, "Version 2", "Faster news", "Update now");
        TestApp.login();
        Robolectric.buildActivity(MainActivity.class).setup();

        TestApp.idleUntil(() -> updateDialog() != null, 10_000);
        Dialog dialog = updateDialog();
        assertEquals("Version 2", text(dialog, R.id.slogan));
        assertEquals("Faster news", text(dialog, R.id.content));
        assertEquals("Update now", text(dialog, R.id.confirm_button));

        shadowOf(app).clearStartedServices();
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(DownloaderService.class.getName(), service.getComponent().getClassName());
        assertEquals(apkUrl, service.getStringExtra("appDownloadUrl"));

        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildService(DownloaderService.class, service).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        TestApp.idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install[0].getAction());
        File apk = new File(StoragePaths.getDownloadDir(), app.getPackageName() + ".apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("<manifest versionCode=\"2\"/>", new String(zip.getInputStream(
                    zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(MyApplication.getFileUri(apk), install[0].getData());
    }

    @Test
    public void aFailedDownloadsNotificationStartsTheDownloadAgain() {
        String apkUrl = server.baseUrl() + "/files/missing.apk";
        server.update.publish(apkUrl, "Version 2", "Faster news", "Update now");
        TestApp.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleUntil(() -> updateDialog() != null, 10_000);
        shadowOf(app).clearStartedServices();
        updateDialog().findViewById(R.id.confirm_button).performClick();

        Robolectric.buildService(DownloaderService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String retryText = app.getString(R.string.common_re_download);
        TestApp.idleUntil(() -> retryText.equals(shadowOf(notifications).getNotification(0)
                .extras.getString(Notification.EXTRA_TEXT)), 10_000);
        PendingIntent retry = shadowOf(notifications).getNotification(0).contentIntent;
        assertTrue(shadowOf(retry).isServiceIntent());
        assertEquals(apkUrl, shadowOf(retry).getSavedIntent().getStringExtra("appDownloadUrl"));
    }

    @Test
    public void releaseOfTheAppsOwnVersionShowsNothing() {
        server.update.publish(1, "Version 1", "Same", "Update now");
        TestApp.login();
        Robolectric.buildActivity(MainActivity.class).setup();

        TestApp.idleUntil(() -> server.calls().contains("/user/api/checkUpdate null"), 10_000);
        Dispatcher dispatcher = ((OkHttpEngine) HttpRequester.httpClient).client.dispatcher();
        TestApp.idleUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0, 10_000);
        TestApp.runLooper(50);
        assertNull(updateDialog());
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            assertNotEquals(DownloaderService.class.getName(),
                    started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    /** The shown dialog with the update button, or null. */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.confirm_button) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
