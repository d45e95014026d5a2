package app.ads.http;

import android.os.Handler;
import android.os.Looper;

import g.b0;
import g.e_2;
import g.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadCallback implements f_2 {
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String directory;
    public String fileName;

    public FileDownloadCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void a(e_2 call, IOException e) {
    }

    @Override
    public void a(final e_2 call, b0 response) {
        final int code = response.l();
        if (code == 200) {
            try {
                final File file = download(response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(call.S().h().toString(), file);
                    }
                });
            } catch (IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(call.S().h().toString(), e);
                    }
                });
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(call.S().h().toString(), new Exception("http response code : " + code));
                }
            });
        }
    }

    public File download(b0 response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        long sum = 0;
        FileOutputStream fos = null;
        try {
            is = response.j().j();
            final long contentLength = response.j().l();
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                final long next = sum;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(next * 1.0f / contentLength, contentLength);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            try {
                response.j().j().close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

    public abstract void onProgress(float percent, long contentLength);

    public abstract void onSuccess(String type, File file);

    public abstract void onError(String type, Exception e);
}
