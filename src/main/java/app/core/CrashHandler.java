/*
 * Installs itself as the default handler for uncaught exceptions and writes a crash report with
 * device details, app version and stack traces to a file. It then passes the exception on to the
 * handler that was installed before, so the usual crash handling still runs. Nothing happens until
 * register is called, and register captures whichever handler is installed at that moment.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import app.lib.core.common.system.info.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    public CrashHandler(Context context, boolean isDebug) {
        this.context = context;
    }

    public void register() {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        this.handleException(thread, ex);
        // With no previous handler, handling ends here once the report is saved.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        }

    }

    public final void handleException(Thread thread, Throwable ex) {
        if (ex == null) {
            return;
        }

        this.saveCrashReport(ex);
    }

    // Builds the crash report and writes it to crash/crash.txt in the external files dir
    public final String saveCrashReport(Throwable ex) {
        StringBuffer sb = new StringBuffer(8192);
        sb.append("Model: " + Build.MODEL + "\r\n");
        sb.append("MANUFACTURER: " + Build.MANUFACTURER + "\r\n");
        sb.append("Version_Release: " + Build.VERSION.RELEASE + "\r\n");
        sb.append("AppVersion: " + AppInfo.getVersionName() + "\r\n");
        sb.append("Date: " + new Date());
        // Adds one summary line per stack frame of the cause, or of the exception itself if it has
        // no cause, ahead of the full traces.
        StringBuffer trace = buildStackTrace(ex);
        sb.append(trace);
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);

        // Prints each cause in the chain as its own trace after the main one.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(pw);
        }

        pw.close();
        sb.append(writer.toString());
        // Without mounted external storage the report is only returned, not written.
        if (!Environment.getExternalStorageState().equals("mounted")) {
            return sb.toString();
        } else {
            File dir = this.context.getExternalFilesDir(null);
            File logDir = new File(dir, "crash");
            // If the crash directory neither exists nor can be created, the report is returned
            // without being written.
            if (!logDir.exists() && !logDir.mkdir()) {
                return sb.toString();
            } else {
                File file = new File(logDir, "crash.txt");
                FileOutputStream fos = null;

                try {
                    // Opens the file without append, so each crash overwrites the previous report
                    // and only the latest one is kept.
                    fos = new FileOutputStream(file);
                    fos.write(sb.toString().getBytes());
                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }

                }

                // The report text is returned whether or not the write succeeded.
                return sb.toString();
            }
        }
    }

    public static StringBuffer buildStackTrace(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        if (ex.getCause() != null) {
            ex = ex.getCause();
        }

        StackTraceElement[] stackTrace = ex.getStackTrace();

        for (int i = 0; i < stackTrace.length; ++i) {
            sb.append("class: ").append(stackTrace[i].getClassName()).append("; method: ").append(stackTrace[i].getMethodName()).append("; line: ").append(stackTrace[i].getLineNumber()).append(";  Exception: ").append(ex.toString() + "\n");
        }

        return sb;
    }
}
