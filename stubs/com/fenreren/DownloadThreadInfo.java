/* Stand-in for the DevInit offer-wall SDK (not served by any registry): a saved download thread. */
package com.fenreren;

public class DownloadThreadInfo {
    private final String fileName;

    public DownloadThreadInfo(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
