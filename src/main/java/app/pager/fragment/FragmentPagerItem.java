/*
 * Pager page described by a Fragment class name and an arguments Bundle, so the fragment can be
 * created later through Fragment.instantiate. The static helpers store the page position in that
 * Bundle under a fixed key and read it back, so a created fragment can learn its index from
 * getArguments. The create overloads default the ratio to 1 and the arguments to a new empty
 * Bundle.
 */
package app.pager.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.pager.PagerItem;

public class FragmentPagerItem extends PagerItem {

    public final String   fragmentClass;
    public final Bundle   arguments;

    public FragmentPagerItem(final CharSequence title, final float ratio, final String fragment, final Bundle args) {
        super(title, ratio);
        this.fragmentClass = fragment;
        this.arguments = args;
    }

    public static FragmentPagerItem create(final CharSequence title, final Class<? extends Fragment> type) {
        return create(title, 1, type);
    }

    public static FragmentPagerItem create(final CharSequence title, final float ratio, final Class<? extends Fragment> type) {
        return create(title, ratio, type, new Bundle());
    }

    public static FragmentPagerItem create(final CharSequence title, final float ratio, final Class<? extends Fragment> type, final Bundle args) {
        return new FragmentPagerItem(title, ratio, type.getName(), args);
    }

    public static boolean hasPosition(final Bundle bundle) {
        return bundle != null && bundle.containsKey("FragmentPagerItem:Position");
    }

    public static int getPosition(final Bundle bundle) {
        // Gives 0 when the bundle is null or has no position. Position 0 and a missing position
        // therefore look the same.
        int result = 0;
        if (hasPosition(bundle)) {
            result = bundle.getInt("FragmentPagerItem:Position");
        }

        return result;
    }

    /**
     * The bundle must be non-null.
     */
    public static void setPosition(final Bundle bundle, final int position) {
        bundle.putInt("FragmentPagerItem:Position", position);
    }

    /**
     * Writes the position into this item's own arguments Bundle before use, so every fragment
     * created from the item shares that Bundle and the latest position written.
     */
    public Fragment createFragment(final Context context, final int position) {
        setPosition(arguments, position);
        return Fragment.instantiate(context, fragmentClass, arguments);
    }

}
