/* Stand-in for the DevInit offer-wall SDK (not served by any registry): downloads a task's APK from its
 * download_url into the download folder, then on the main looper takes it off the queue and, when the
 * download worked, lists it as downloaded and has the service install it. */
package com.fenreren;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadRunnable implements Runnable {
    private final DevInitService service;
    private final AppTask task;

    public DownloadRunnable(DevInitService service, AppTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        final File file = new File(Storage.getRootPath() + "/download", task.getPackageName() + ".apk");
        final boolean downloaded = download(file);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DevInitService.getDownloadQueue(service).remove(task);
                if (downloaded) {
                    DevInitService.getDownedAppList(service).add(task);
                    DevInitService.callInstallApk(service, file, task);
                }
            }
        });
    }

    private boolean download(File file) {
        try (InputStream in = new URL(task.getDownloadUrl()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
