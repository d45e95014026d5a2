/*
 * Deprecated pair of int bounds; ConfigFetcher builds one only when low does not exceed high.
 */
package app.dispatch;

@Deprecated
public class Range {
    public int low;
    public int high;

    public Range(int low, int high) {
        this.low = low;
        this.high = high;
    }

    public int getLow() {
        return this.low;
    }

    public int getHigh() {
        return this.high;
    }
}
