package app.download.notification;

/**
 * A prepared ad report: its text (the report URL), the event (3 = installed) and the time window
 * (epoch ms) in which it may still be sent, for the app packageName.
 */
public class NotificationEntry {
    public long beginTime;
    public String title;
    public int type;
    public long endTime;
    public String packageName;

    public NotificationEntry(long beginTime, String title, int type, long endTime) {
        this.beginTime = beginTime;
        this.title = title;
        this.type = type;
        this.endTime = endTime;
    }
}
