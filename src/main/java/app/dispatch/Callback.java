package app.dispatch;

/** Told by AdDispatcher.show whether the record could be acted on. */
public interface Callback {
    void onShown(boolean shown);
}
