/* Replacement for IRecyclerView's refresh callback (the library is not served by any registry). */
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
