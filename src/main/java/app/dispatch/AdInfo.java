package app.dispatch;

/** The record handed to AdDispatcher.show. */
public class AdInfo {
    public final DeviceReport record;

    public AdInfo(DeviceReport record) {
        this.record = record;
    }

    public DeviceReport getRecord() {
        return this.record;
    }
}
