package com.app.pocketmoney.ads.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.app.pocketmoney.ads.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.AdServer;
import stub.server.AppServer;
import support.TestApp;

/** The README's example: the service downloads an APK from the ad server stand-in and says so. */
@RunWith(RobolectricTestRunner.class)
public class ADDownloadServiceTest {
    AppServer server = TestApp.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadsTheApkWithANotificationAndBroadcastsWhenItIsIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> finished = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.add(intent.getStringExtra("package_name"));
            }
        }, new IntentFilter("com.app.pocketmoney.ads.DOWNLOAD_FINISHED"));

        Intent intent = new Intent(app, ADDownloadService.class)
                .putExtra("appName", "Note Pad")
                .putExtra("appPackageName", "com.example.notepad")
                .putExtra("appDownloadUrl", server.ads.adServer.baseUrl() + "/apk/notepad.apk");
        ADDownloadService service = Robolectric.buildService(ADDownloadService.class, intent).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Note Pad", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TITLE));

        TestApp.idleUntil(() -> !finished.isEmpty(), 10_000);
        assertEquals("com.example.notepad", finished.get(0));
        assertArrayEquals(AdServer.APK, Files.readAllBytes(new File(service.getDownloadDir(), "com.example.notepad.apk").toPath()));
        assertEquals("android.intent.action.INSTALL_PACKAGE", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void aDownloadThatCannotConnectEndsInANotificationThatStartsItAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Intent intent = new Intent(app, ADDownloadService.class)
                .putExtra("appName", "Note Pad")
                .putExtra("appPackageName", "com.example.notepad")
                .putExtra("appDownloadUrl", "http://localhost:" + closedPort + "/apk/notepad.apk");
        Robolectric.buildService(ADDownloadService.class, intent).create().startCommand(0, 1);

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        String failed = "Note Pad " + app.getString(R.string.ads_common_download_failure);
        TestApp.idleUntil(() -> failed.equals(shadowOf(notifications).getNotification(0)
                .extras.getString(Notification.EXTRA_TITLE)), 10_000);
        PendingIntent retry = shadowOf(notifications).getNotification(0).contentIntent;
        assertTrue(shadowOf(retry).isServiceIntent());
        assertEquals(intent.getStringExtra("appDownloadUrl"), shadowOf(retry).getSavedIntent().getStringExtra("appDownloadUrl"));
    }
}
