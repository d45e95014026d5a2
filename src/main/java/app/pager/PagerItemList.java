/*
 * Ordered list of pager items that also carries the Context used to build their pages.
 */
package app.pager;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItemList<T extends PagerItem> extends ArrayList<T> {

    public final Context context;

    public PagerItemList(final Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

}
