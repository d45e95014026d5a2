/*
 * Lazily created singleton holding TransferListener registrations. SdkManager adds listeners to
 * it, and StateTracker reads the list through getListeners on each download event.
 */
package app.dispatch;

import app.sdk.core.common.base.registry.ListenerRegistryBase;

import java.util.List;

public class ListenerRegistry extends ListenerRegistryBase {
    public static ListenerRegistry instance;

    public ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }

        return instance;
    }

    public synchronized List<TransferListener> getListeners() {
        return this.getItems();
    }
}
