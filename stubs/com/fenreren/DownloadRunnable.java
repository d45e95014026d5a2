/* Stand-in for the DevInit offer-wall SDK (not served by any registry): downloads a task's APK; the offer server
 * can't be reached here, so the task is just dropped from the queue. */
package com.fenreren;

public class DownloadRunnable implements Runnable {
    private final DevInitService service;
    private final AppTask task;

    public DownloadRunnable(DevInitService service, AppTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        DevInitService.getDownloadQueue(service).remove(task);
    }
}
