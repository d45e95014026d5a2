package app.components.core.libs.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred row of an icon and a text. An empty text hides the text view, leaving the icon alone.
 */
public class LoadingLayoutBase extends LinearLayout {
    public ImageView iconView;
    public TextView textView;

    public LoadingLayoutBase(Context context, String text, int iconResId) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
