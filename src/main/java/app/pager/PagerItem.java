/*
 * Base of a pager page, holding the title shown for it.
 */
package app.pager;

public abstract class PagerItem {

    public final CharSequence title;

    public PagerItem(final CharSequence title, final float ratio) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return this.title;
    }

}
