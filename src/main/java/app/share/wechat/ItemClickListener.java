/*
 * Turns a tap on a platform cell into a share: the tapped item's type becomes the scene code
 * passed to ShareDispatcher.share with the dialog's request, then the dialog closes.
 */
package app.share.wechat;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ShareDialog dialog;
    public final ShareAdapter adapter;

    public ItemClickListener(ShareDialog dialog, ShareAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // dialog.context must be an Activity here, or the cast throws.
            ShareDispatcher.share((Activity)dialog.context, adapter.getItemAt(position).type, dialog.request);
        } catch (IOException e) {
        }
        dialog.dismiss();
    }
}
