/*
 * Abstract result callback that streams a response body into a file and reports download progress
 * on the main thread. parse runs download on the thread that delivered the response, and each
 * chunk read is written before a progress update for it is posted to the shared handler inherited
 * from ResultCallback. The directory and fileName fields fix where the file goes and must be set
 * before parse is called. Subclasses supply onProgress plus the success and error callbacks.
 */
package app.download;

import app.request.ResponseWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileCallback extends ResultCallback<File> {

    public String directory;
    public String fileName;

    public FileCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    public abstract void onProgress(float progress, long total);

    /**
     * Creates missing parent directories, and FileOutputStream truncates any existing file with
     * the same name. Reads happen in 2048-byte chunks until read returns -1.
     */
    public File download(ResponseWrapper response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            is = response.getStream();
            // A total of zero or less, such as the -1 reported for an unknown length, turns off
            // progress reports but still lets the download finish.
            final long total = response.getContentLength();
            long sum = 0;

            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                // The running sum is copied into a final local so the posted Runnable keeps this
                // chunk's value. Example: total 4096, first chunk of 2048 gives progress 0.5 and
                // the second gives 1.0.
                final long updated = sum + len;
                sum = updated;
                fos.write(buf, 0, len);

                // Report the written fraction on the main thread.
                if (total > 0) handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onProgress(updated * 1.0f / total, total);
                    }
                });

            }
            fos.flush();

            return file;
        } finally {
            try {
                response.getStream().close();
                if (is != null) is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }

    @Override
    public File parse(ResponseWrapper response) {
        try {
            // On an IOException the result is null, and ResponseDispatcher still passes that null
            // to onSuccess.
            return download(response);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
