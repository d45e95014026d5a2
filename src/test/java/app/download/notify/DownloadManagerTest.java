package app.download.notify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import app.sdk.core.common.base.download.core.error.DownloadError;
import app.sdk.core.common.base.download.core.listener.DownloadListener2;
import app.sdk.core.common.base.download.core.request.DownloadRequest;
import stub.server.AppServer;
import support.TestApp;

/** The download library: a queued download lands in its file and its listeners hear how it ended. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private AppServer server;
    private DownloadManager manager;
    private volatile DownloadRequest finished;
    private volatile DownloadError failed;

    @Before
    public void setUp() {
        server = AppServer.start();
        manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addListener(new DownloadListener2() {
            @Override
            public void onPending(DownloadRequest request) {
            }

            @Override
            public void onStarted(DownloadRequest request) {
            }

            @Override
            public void onUpdate(DownloadRequest request, long current, long total, int percent) {
            }

            @Override
            public void onProgress(DownloadRequest request, long current, long total, int percent,
                    long downloaded, long speed) {
            }

            @Override
            public void onCancel(DownloadRequest request) {
            }

            @Override
            public void onFinish(DownloadRequest request) {
                finished = request;
            }

            @Override
            public void onFailed(DownloadRequest request, DownloadError error) {
                failed = error;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void enqueuedDownloadLandsInItsFileAndReportsFinish() throws Exception {
        byte[] body = new byte[100_000];
        new Random(5).nextBytes(body);
        DownloadRequest request = new DownloadRequest(server.file("/files/data.bin", body));
        assertTrue(manager.enqueue(request));

        TestApp.idleUntil(() -> finished != null || failed != null, 10_000);
        assertNull(failed);
        assertEquals(request, finished);
        File file = new File(request.getFilePath());
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, request.getTotalSize());
        assertFalse(new File(file.getPath() + ".part").exists());
    }

    @Test
    public void missingFileReportsFailedWithItsStatus() {
        DownloadRequest request = new DownloadRequest(server.baseUrl() + "/files/missing.bin");
        assertTrue(manager.enqueue(request));

        TestApp.idleUntil(() -> finished != null || failed != null, 10_000);
        assertNull(finished);
        assertEquals(404, failed.getCode());
        assertFalse(new File(request.getFilePath()).exists());
    }
}
