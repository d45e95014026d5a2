package app.sdk.core.common.base.registry;

import java.util.ArrayList;
import java.util.List;

/** A list of listeners: added once each, read as a copy so callers may iterate freely. */
public class ListenerRegistryBase<T> {
    public final List<T> items = new ArrayList<>();

    public synchronized void addListener(T listener) {
        if (listener != null && !this.items.contains(listener)) {
            this.items.add(listener);
        }
    }

    public synchronized List<T> getItems() {
        return new ArrayList<>(this.items);
    }
}
