package app.cache.page;

/** What PageCache knows of an app: downloadStatus 1 = downloaded, installStatus 1 = installer started. */
public class CacheEntry {
    public int downloadStatus;
    public int installStatus;

    public CacheEntry(int downloadStatus, int installStatus) {
        this.downloadStatus = downloadStatus;
        this.installStatus = installStatus;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }
}
