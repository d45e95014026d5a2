package util.system;

import android.content.Context;
import android.widget.TextView;

/**
 * Small view helpers: dp to pixel conversion and setting a text that may be a string resource.
 */
public class ViewBinder {

    /** Converts dp to pixels for the screen density, rounded: 290 dp at density 3.0 gives 870. */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5F);
    }

    /** Same as dpToPx: a size the server gives in dp, converted to pixels. */
    public static int toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * Sets the text of view from value: an Integer is a string resource id, a CharSequence is set
     * as it is (spans kept), null clears the text, anything else is shown as String.valueOf.
     */
    public static void bindText(TextView view, Object value) {
        if (view == null) {
            return;
        }
        if (value == null) {
            view.setText("");
        } else if (value instanceof Integer) {
            view.setText((Integer) value);
        } else if (value instanceof CharSequence) {
            view.setText((CharSequence) value);
        } else {
            view.setText(String.valueOf(value));
        }
    }
}
