package app.dispatch;

import java.io.Serializable;
import java.util.ArrayList;

/** A record's follow-up steps (DeviceReport.getDetail()). */
public class TaskList implements Serializable {
    public final ArrayList<TaskEntry> entries = new ArrayList<>();

    public void add(TaskEntry entry) {
        if (entry != null) {
            this.entries.add(entry);
        }
    }

    public int size() {
        return this.entries.size();
    }

    public TaskEntry get(int position) {
        return position >= 0 && position < this.entries.size() ? this.entries.get(position) : null;
    }
}
