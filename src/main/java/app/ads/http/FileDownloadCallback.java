/*
 * Streams a successful OkHttp response body into a file under a given directory and reports back
 * on the main thread. OkHttp calls onFailure or onResponse on its own thread. onResponse writes
 * the body through download, which posts a progress callback after each chunk it reads, and then
 * posts either onSuccess with the file or onError. All three abstract callbacks run on the main
 * looper in the order they were posted, so the progress updates come before the final success.
 * Callers pass an instance to HttpClient.download, which issues a GET with it.
 */
package app.ads.http;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileDownloadCallback implements Callback {
    /**
     * Handler bound to the main looper. Every callback to subclasses goes through it, so
     * subclasses may touch UI state.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public String directory;
    public String fileName;

    public FileDownloadCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The request URL is passed as the first argument, which the abstract methods call
                // type.
                onError(call.request().url().toString(), e);
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) {
        final int code = response.code();
        // Only status 200 is written to disk. Any other code, including other 2xx codes, becomes
        // an error that carries the code.
        if (code == 200) {
            try {
                final File file = download(response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(call.request().url().toString(), file);
                    }
                });
            } catch (IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError(call.request().url().toString(), e);
                    }
                });
            }
        } else {
            // The body is never read on this path, so it is closed here to release the connection.
            response.close();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(call.request().url().toString(), new Exception("http response code : " + code));
                }
            });
        }
    }

    public File download(Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        long sum = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // This is -1 when the server sent no length, and in that case no progress is posted.
            final long contentLength = response.body().contentLength();
            File dir = new File(directory);
            if (!dir.exists()) {
                // Also creates missing parent directories. If creation fails, opening the stream
                // below throws, and onResponse reports it through onError.
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // An existing file with the same name is truncated and overwritten.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // Copied into a final local because the Runnable must capture an effectively final
                // value. Each post sees the byte count at its own chunk: after 4096 of 10240 bytes
                // it reports 0.4.
                final long next = sum;
                if (contentLength > 0) mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(next * 1.0f / contentLength, contentLength);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            // Close errors are swallowed, so they cannot replace the returned file or an exception
            // that is already propagating.
            try {
                response.body().byteStream().close();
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

    /**
     * percent is a fraction from 0 to 1, not 0 to 100.
     */
    public abstract void onProgress(float percent, long contentLength);

    public abstract void onSuccess(String type, File file);

    public abstract void onError(String type, Exception e);
}
