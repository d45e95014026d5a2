/*
 * Serializable list of DeviceReport results whose backing ArrayList is created only on the first
 * successful add, so an empty list may hold null. The onX callbacks do nothing.
 */
package app.dispatch;

import java.io.Serializable;
import java.util.ArrayList;

public class RecordList implements Serializable {
    public ArrayList<DeviceReport> recordsList;

    public RecordList() {
    }

    public final synchronized void ensureArrayList() {
        if (recordsList == null) {
            recordsList = new ArrayList();
        }

    }

    public void onFinished(int id) {
    }

    public boolean addRecord(DeviceReport record) {
        // Null records are rejected with false and never cause the list to be created.
        if (record == null) {
            return false;
        } else {
            ensureArrayList();
            return recordsList.add(record);
        }
    }

    public void onError(int id) {
    }

    public boolean isEmpty() {
        return this.size() <= 0;
    }

    public void onCancelled(int id) {
    }

    public void onStarted(int id) {
    }

    public int size() {
        return recordsList == null ? 0 : recordsList.size();
    }

    public DeviceReport get(int position) {
        if (recordsList == null) {
            return null;
        } else {
            // Out-of-range positions, negative or past the end, give null instead of throwing.
            return position >= 0 && position < recordsList.size() ? (DeviceReport)recordsList.get(position) : null;
        }
    }

}
