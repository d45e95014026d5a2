/* Replacement for IRecyclerView's load-more callback (the library is not served by any registry). */
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
