/*
 * RecyclerView adapter base in which a subclass's view type doubles as the layout resource id.
 * getItemViewType delegates to getViewType, and onCreateViewHolder inflates that layout into the
 * parent without attaching it, then wraps it in a BaseViewHolder that keeps the type. Subclasses
 * still supply the item count and the binding.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.adapter.ItemClickListener;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final Context context;
    public ItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    /**
     * The view type is used as the layout resource id.
     */
    public View inflateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        return view;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, viewType);
        // The viewType passed here is what the holder's getViewType later returns.
        BaseViewHolder vh = new BaseViewHolder(view, context, viewType);
        return vh;
    }

    public abstract int getViewType(int position);

}
