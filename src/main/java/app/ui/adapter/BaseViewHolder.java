/*
 * View holder that caches child views by id in a SparseArray and keeps the view type handed over
 * by BaseRecyclerAdapter; findImageView and findTextView are typed shortcuts over the same cache.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final int position;
    public SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View itemView, Context ctx, int position) {
        super(itemView);
        this.position = position;
    }

    // Looks the view up once and caches it by id
    public <T extends View> T findView(int viewId) {
        // A missing id caches null, and since get also returns null for it, it is searched again
        // on each call.
        View view  = views.get(viewId);
        if(view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T)view;
    }

    public ImageView findImageView(int viewId) {
        return findView(viewId);
    }

    public TextView findTextView(int viewId) {
        return findView(viewId);
    }

    public int getViewType() {
        return position;
    }
}
