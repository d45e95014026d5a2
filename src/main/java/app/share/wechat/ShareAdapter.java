/*
 * Feeds the dialog's items list to its grid, reading the list from the dialog on every call so it
 * stays in step with what onCreate built.
 */
package app.share.wechat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class ShareAdapter extends BaseAdapter {
    public final ShareDialog dialog;

    public ShareAdapter(ShareDialog dialog) {
        this.dialog = dialog;
    }

    public ShareItem getItemAt(int position) {
        return (ShareItem) dialog.items.get(position);
    }

    @Override
    public int getCount() {
        // A null list, as when buildItems threw, counts as empty rather than throwing.
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused and only their icon and label are reset, so each position is
        // rebuilt from items on every bind.
        View view = convertView;
        if (view == null) {
            view = new ShareItemView(dialog, dialog.context);
        }
        ShareItemView item = (ShareItemView) view;
        item.setIcon(((ShareItem) dialog.items.get(position)).icon);
        item.setLabel(((ShareItem) dialog.items.get(position)).label);
        return view;
    }
}
