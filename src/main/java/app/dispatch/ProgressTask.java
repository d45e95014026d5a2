/*
 * Runnable that carries one progress snapshot and forwards it to a single listener, turning the
 * numerator/denominator pair into a rate scaled by 1000.
 */
package app.dispatch;

public class ProgressTask implements Runnable {
    public final TransferListener listener;
    public final int taskId;
    public final long bytesDone;
    public final long bytesTotal;
    public final int flags;
    public final long numerator;
    public final long denominator;

    public ProgressTask(StateTracker tracker, TransferListener listener, int mode, long offset, long totalBytes, int format, long progressNumerator, long progressDenominator) {
        this.listener = listener;
        this.taskId = mode;
        this.bytesDone = offset;
        this.bytesTotal = totalBytes;
        this.flags = format;
        this.numerator = progressNumerator;
        this.denominator = progressDenominator;
    }

    @Override
    public void run() {
        // The rate is numerator*1000/denominator in long arithmetic, so 3 and 4 give 750; a zero
        // denominator throws ArithmeticException when run.
        this.listener.onProgress(this.taskId, this.bytesDone, this.bytesTotal, this.flags, this.numerator * 1000L / this.denominator);
    }
}
