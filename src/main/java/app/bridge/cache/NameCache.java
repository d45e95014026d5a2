package app.bridge.cache;

import java.util.concurrent.ConcurrentHashMap;

/** In-memory map from an image id to the name a page gave for it. */
public class NameCache {
    public static final NameCache INSTANCE = new NameCache();

    public final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    public static NameCache getInstance() {
        return INSTANCE;
    }

    public void put(String id, String value) {
        if (id != null && value != null) {
            map.put(id, value);
        }
    }

    public String get(String id) {
        return id == null ? null : map.get(id);
    }
}
