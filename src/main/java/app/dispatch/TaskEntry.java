package app.dispatch;

import java.io.Serializable;

/** One step of a record's follow-up plan: when (epoch seconds), what, and how many points. */
public class TaskEntry implements Serializable {
    public final long delay;
    public final String name;
    public final int type;

    public TaskEntry(long delay, String name, int type) {
        this.delay = delay;
        this.name = name == null ? "" : name;
        this.type = type;
    }

    /** Epoch seconds. */
    public long getDelay() {
        return this.delay;
    }

    public String getName() {
        return this.name;
    }

    /** Points for this step. */
    public int getType() {
        return this.type;
    }
}
