package app.download.notify;

import android.util.Base64;

import app.download.task.TaskItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Turns a TaskItem into the record TaskManager stores (Base64 of its serialized form) and back.
 */
public class RecordFactory {
    public static final RecordFactory instance = new RecordFactory();

    public static RecordFactory getInstance() {
        return instance;
    }

    public String record(TaskItem item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(item);
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The task of record, or null when record is null or unreadable. */
    public TaskItem create(String record) {
        if (record == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(record, Base64.NO_WRAP)));
            try {
                return (TaskItem) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
