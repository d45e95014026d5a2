/*
 * Adapter with no rows: it reports zero items and a view type of 0, so onBindViewHolder is never
 * called. It is built with a null context.
 */
package app.adapter;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class PlaceholderAdapter extends BaseRecyclerAdapter {

    protected PlaceholderAdapter() {
        super(null);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
    }

    public void updateItems(int headerRes, int[] headerItemRes) {
        throw null;
    }
}
