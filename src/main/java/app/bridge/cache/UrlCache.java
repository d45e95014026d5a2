package app.bridge.cache;

import java.util.concurrent.ConcurrentHashMap;

/** In-memory map from an image id to the url a page gave for it. */
public class UrlCache {
    public static final UrlCache INSTANCE = new UrlCache();

    public final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    public static UrlCache getInstance() {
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
