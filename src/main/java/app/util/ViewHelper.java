/*
 * Wraps a root view in a fluent helper. findView picks the current target by id, and the calls
 * that follow act on that target and return the helper for chaining. When the id is not found the
 * target is null, and every later call does nothing until another findView.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {
    public final View rootView;
    public View view;

    public ViewHelper(Context context, View rootView) {
        this.rootView = rootView;
    }

    public ViewHelper findView(int viewId) {
        this.view = rootView.findViewById(viewId);
        return this;
    }

    public ViewHelper show() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public View getView() {
        return this.view;
    }

    public ViewHelper setOnClickListener(View.OnClickListener l) {
        if (this.view != null) {
            this.view.setOnClickListener(l);
        }

        return this;
    }

    public ViewHelper setOnTouchListener(View.OnTouchListener l) {
        if (this.view != null) {
            this.view.setOnTouchListener(l);
        }

        return this;
    }

    public ViewHelper setText(CharSequence text) {
        // Text is set only when the target is a TextView or one of its subclasses; any other view
        // is left unchanged.
        if (this.view != null && this.view instanceof TextView) {
            ((TextView) this.view).setText(text);
        }

        return this;
    }
}
