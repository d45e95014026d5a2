/*
 * Concrete list of fragment pager items, holding the Context used to instantiate them.
 */
package app.pager.fragment;

import android.content.Context;

import app.pager.PagerItemList;

public class FragmentPagerItems extends PagerItemList<FragmentPagerItem> {

    public FragmentPagerItems(final Context context) {
        super(context);
    }

}
