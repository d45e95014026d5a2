package app.ads.download.task;

import android.os.Environment;

import app.ads.http.HttpClient;

import okhttp3.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * support for localStore and multithread downloading
 */
public class FileDownloader implements DownloadStatusApi {

    public static final String downloadDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath()+ "/Download/APP/";
    public final ThreadPoolExecutor executor;
    public final String saveDir;
    public final RecordStore store;
    public Map<String, ProgressRecord> map = new ConcurrentHashMap<>();
    public StatusChangeListener statusListener;

    public static class DownloadRecord {
        public String url;
        public String dir;
        public String fileName;
        public int state;
    }

    public class ProgressRecord extends DownloadRecord {
        public int progress;
    }

    public static interface RecordStore {
        void insert(DownloadRecord r);

        DownloadRecord query(String url);

        void delete(String url);
    }

    public FileDownloader(int threads, String saveDir, RecordStore store) {
        this.executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threads);
        this.saveDir = saveDir;
        this.store = store;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuffer hex = new StringBuffer();
            for (byte b : hash) {
                String byteText = Integer.toHexString(b & 0xFF);
                if (byteText.length() == 1) {
                    hex.append('0');
                }
                hex.append(byteText);
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public final String apkNameFor(String url) {
        return md5(url) + ".apk";
    }

    public File getCompletedFile(String url) {
        DownloadRecord record = store.query(url);
        if (record != null && record.state == STATUS_FINISHED) {
            return new File(record.dir, record.fileName);
        }
        return null;
    }

    public int getStatus(String url) {
        ProgressRecord progressRecord = map.get(url);
        int status = 0;
        if (progressRecord != null) {
            status = progressRecord.state;
        } else {
            DownloadRecord r = store.query(url);
            if (r != null) {
                status = r.state;
            }
        }
        // a finished record whose file is gone is dropped
        if (status == STATUS_FINISHED) {
            File f = getCompletedFile(url);
            if (f == null || !f.exists()) {
                store.delete(url);
                status = 0;
            }
        }
        return status;
    }

    public void startDownload(final String url) {
        new Runnable() {
            @Override
            public void run() {
                String d = downloadDir;
                String fileName = apkNameFor(url);
                ProgressRecord p = new ProgressRecord();
                p.progress = 0;
                p.dir = d;
                p.fileName = fileName;
                p.state = STATUS_NOT_STARTED;
                p.url = url;
                synchronized (map) {
                    if (map.containsKey(url)) {
                        return;
                    }
                    map.put(url,p);
                }
                executor.execute(new DownloadRunnable(url, saveDir, d, fileName));

            }
        }.run();

    }

    public void setStatusListener(StatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    public final void markCompleted(String url, String dir, String fileName) {
        ProgressRecord p = map.get(url);
        p.state = STATUS_FINISHED;
        store.insert(p);
        map.remove(url);
        if (statusListener != null) {
            statusListener.onStatusChanged(url, dir, fileName, p.state, p.progress);
        }
    }

    public final void updateProgress(String url, String dir, String fileName, float progress, long totalLength) {
        ProgressRecord p = map.get(url);
        p.progress = (int) (progress * 100);
        if (statusListener != null) {
            statusListener.onStatusChanged(url, dir, fileName, p.state, p.progress);
        }
    }


    public final void markDownloading(String url, String dir, String fileName) {
        ProgressRecord p = map.get(url);
        p.state = STATUS_DOWNLOADING;
        if (statusListener != null) {
            statusListener.onStatusChanged(url, dir, fileName, p.state, p.progress);
        }
    }

    public final void markConnected(String url, String dir, String fileName) {
        ProgressRecord p = map.get(url);
        p.state = STATUS_CONNECTED;
        if (statusListener != null) {
            statusListener.onStatusChanged(url, dir, fileName, p.state, p.progress);
        }
    }

    public final void markFailed(String url, String dir, String fileName, Exception t) {
        ProgressRecord p = map.get(url);
        p.state = STATUS_FAILED;
        map.remove(url);
        if (statusListener != null) {
            statusListener.onStatusChanged(url, dir, fileName, p.state, p.progress);
        }
    }


    public class DownloadRunnable implements Runnable {
        public String url;
        public String baseDir;
        public final String dir;
        public final String fileName;

        public DownloadRunnable(String url, String baseDir, String dir, String fileName) {
            this.url = url;
            this.baseDir = baseDir;
            this.dir = dir;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            markDownloading(url, dir, fileName);
            Response r = null;
            InputStream is = null;
            FileOutputStream fos = null;
            byte buf[] = new byte[2048];
            int len;
            try {
                r = HttpClient.getSync(baseDir, url);
                if (r.code() == 200) {
                    is = r.body().byteStream();
                    markConnected(url, dir, fileName);
                    long total = r.body().contentLength();
                    long sum = 0;
                    File dir = new File(this.dir);
                    if(!dir.exists()){
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName);
                    fos = new FileOutputStream(file);
                    float lastProgress = 0, currentProgress;
                    float tProgress = 0, currentT;
                    while ((len = is.read(buf)) != -1) {
                        sum += len;
                        fos.write(buf, 0, len);
                        currentProgress = sum * 1.0f / total;
                        // report on the last chunk or once progress grew by at least 1%
                        boolean updateProgressByValue = lastProgress == 0 || (currentProgress - lastProgress) >= 0.01;
                        boolean updateProgressByTime = tProgress == 0 || (System.currentTimeMillis() - tProgress) >= 0;
                        if (total > 0 && (sum == total || (updateProgressByValue && updateProgressByTime))) {
                            tProgress = System.currentTimeMillis();
                            updateProgress(url, this.dir, fileName, currentProgress, total);
                            lastProgress=currentProgress;
                        }
                    }
                    fos.flush();
                    markCompleted(url, this.dir, fileName);
                } else {
                    markFailed(url, dir, fileName, new IllegalStateException("http response code " + r.code()));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                markFailed(url, dir, fileName, e);
            } catch (IOException e) {
                e.printStackTrace();
                markFailed(url, dir, fileName, e);
            } finally {
                try {
                    if (r != null && r.body() != null) {
                        r.body().byteStream().close();
                    }
                    if (is != null) {
                        is.close();
                    }

                } catch (IOException e) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                }
            }
        }
    }


}
