/* Replacement for SlidingMenu (com.jeremyfeinstein.slidingmenu, not served by any registry): a
 * FrameLayout that lays a menu view over its other children and slides it in from the left edge.
 * toggle() shows or hides it; isMenuShowing() tells which. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View menu;
    private boolean showing;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        addView(menu, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        menu.setVisibility(showing ? VISIBLE : GONE);
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        showing = !showing;
        if (menu == null) {
            return;
        }
        menu.animate().cancel();
        final int width = menu.getLayoutParams().width;
        if (showing) {
            menu.bringToFront();
            menu.setVisibility(VISIBLE);
            menu.setTranslationX(animate ? -width : 0);
            menu.animate().translationX(0).setDuration(animate ? 250 : 0).start();
        } else if (animate) {
            menu.animate().translationX(-width).setDuration(250).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!showing) {
                        menu.setVisibility(GONE);
                    }
                }
            }).start();
        } else {
            menu.setVisibility(GONE);
        }
    }
}
