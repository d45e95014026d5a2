package com.app.pocketmoney.ads.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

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

import app.ads.download.AdDownloadManagerTest;
import stub.server.AdServer;
import stub.server.AppServer;
import support.TestApp;

/**
 * A download ad whose APK can't be fetched: the notification tells of the failure, and its tap
 * (DownloadRetryService) downloads again and goes on to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRetryServiceTest {
    AppServer server;
    AdServer ads;
    Application app;
    ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = TestApp.startServer();
        ads = server.ads.adServer;
        server.setAdsEnabled(true);
        TestApp.login();
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    PMNativeADView headerAd() {
        return AdDownloadManagerTest.headerAd(controller.get());
    }

    /** The notification whose tap starts DownloadRetryService, or null. */
    static Notification retryNotification(NotificationManager manager) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            PendingIntent tap = n.contentIntent;
            if (tap != null && shadowOf(tap).isServiceIntent() && shadowOf(tap).getSavedIntent().getComponent()
                    .getClassName().equals(DownloadRetryService.class.getName())) {
                return n;
            }
        }
        return null;
    }

    @Test
    public void aFailedAdDownloadOffersTheRetryWhichDownloadsAgain() {
        ads.apkAvailable = false;
        TestApp.idleUntil(() -> headerAd() != null, 10_000);
        headerAd().findViewById(R.id.content).performClick();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestApp.idleUntil(() -> retryNotification(manager) != null, 10_000);
        Notification failed = retryNotification(manager);
        assertTrue(failed.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Demo App"));
        assertNotNull("shown on a channel", failed.getChannelId() == null ? null
                : manager.getNotificationChannel(failed.getChannelId()));
        assertTrue(!ads.tracked("download", "101"));

        ads.apkAvailable = true;
        Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
        Robolectric.buildService(DownloadRetryService.class, retry).create().startCommand(0, 1);
        TestApp.idleUntil(() -> ads.tracked("download", "101"), 10_000);
        assertEquals(2, ads.count("/apk/101.apk"));
        Intent installer = shadowOf(app).getNextStartedActivity();
        while (installer != null && !"android.intent.action.INSTALL_PACKAGE".equals(installer.getAction())) {
            installer = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the package installer is opened", installer);
    }
}
