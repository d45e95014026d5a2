/*
 * Declares an abstract contract for paging adapters: fourteen abstract methods covering the item
 * count, creating and destroying items in a container, update brackets, saving and restoring
 * state, page geometry and data-set observers. It has no fields and no behavior of its own, and
 * nothing here calls the methods or fixes the order in which they run.
 */
package app.ui;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract void finishUpdate(ViewGroup container);

    public abstract boolean isViewFromObject(View view, Object object);

    public abstract void setPrimaryItem(ViewGroup container, int position, Object object);

    public abstract Parcelable saveState();

    public abstract void restoreState(Parcelable state, ClassLoader loader);

    public abstract float getPageWidth(int position);

    public abstract float getPageOffset(int position);

    public abstract int getItemPosition(Object object);

    public abstract void registerDataSetObserver(DataSetObserver observer);

    public abstract void unregisterDataSetObserver(DataSetObserver observer);

}
