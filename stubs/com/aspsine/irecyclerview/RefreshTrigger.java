/* Replacement for IRecyclerView's refresh-header contract (the library is not served by any registry):
 * a refresh header view that implements it is told how the pull goes. */
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    /** A pull (or an automatic refresh) starts; headerHeight is the pull needed to refresh. */
    void onStart(boolean automatic, int headerHeight, int finalHeight);

    /** The header is pulled to currentPos pixels. */
    void onMove(boolean refreshing, boolean canRefresh, int currentPos);

    /** The finger is lifted. */
    void onRelease();

    /** Refreshing starts. */
    void onRefresh();

    void onComplete();

    /** The header is hidden again. */
    void onReset();
}
