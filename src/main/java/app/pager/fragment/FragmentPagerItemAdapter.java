/*
 * FragmentPagerAdapter that builds each page from a FragmentPagerItem and remembers the live
 * fragments by position. instantiateItem records whatever fragment the base adapter returns,
 * either one it restored from the FragmentManager or one newly made through getItem. destroyItem
 * forgets it again. The references are weak, so getFragment gives null for a position that was
 * never shown, has been destroyed, or whose fragment was garbage collected.
 */
package app.pager.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    public final SparseArrayCompat<WeakReference<Fragment>> fragments;
    public final FragmentPagerItems                         items;

    public FragmentPagerItemAdapter(final FragmentManager fm, final FragmentPagerItems pages) {
        super(fm);
        this.items = pages;
        // The initial capacity is the page count. It is not a limit.
        this.fragments = new SparseArrayCompat<>(pages.size());
    }

    public Fragment getFragment(final int position) {
        final WeakReference<Fragment> reference = this.fragments.get(position);
        return reference != null ? reference.get() : null;
    }

    public FragmentPagerItem getPagerItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(final int position) {
        // The base adapter calls this only when the FragmentManager has no fragment for the
        // position yet.
        return this.getPagerItem(position).createFragment(this.items.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return this.getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(final int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Object object = super.instantiateItem(container, position);
        // Only Fragment results are tracked. Any other object is returned without being recorded.
        if (object instanceof Fragment) {
            this.fragments.put(position, new WeakReference<>((Fragment) object));
        }
        return object;
    }

}
