package app.adapter;

import app.ui.adapter.BaseRecyclerAdapter;

/**
 * Holds no items of its own; the base gets a null context.
 */
public class PlaceholderAdapter extends BaseRecyclerAdapter {

    protected PlaceholderAdapter() {
        super(null);
    }

    public void updateItems(int headerRes, int[] headerItemRes) {
        throw null;
    }
}
