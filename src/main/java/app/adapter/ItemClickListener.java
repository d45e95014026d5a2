/*
 * Callback that hands over a clicked row's position, its typed item and its view.
 */
package app.adapter;

import android.view.View;

public interface ItemClickListener<T> {

    void onItemClick(int position, T item, View view);
}
