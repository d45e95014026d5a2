package app.download.stat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Download stat lines (StatReporter's callback calls) kept for their target until it takes them.
 */
public class StatStore {
    public static final StatStore instance = new StatStore();

    public final Map<String, List<String>> records = new LinkedHashMap<>();

    public static StatStore getInstance() {
        return instance;
    }

    public synchronized void record(String target, String content) {
        List<String> list = records.get(target);
        if (list == null) {
            list = new ArrayList<>();
            records.put(target, list);
        }
        list.add(content);
    }

    /** The lines recorded for target, oldest first; they are removed from the store. */
    public synchronized List<String> take(String target) {
        List<String> list = records.remove(target);
        return list == null ? new ArrayList<String>() : list;
    }
}
