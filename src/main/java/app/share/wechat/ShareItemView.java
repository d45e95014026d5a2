/*
 * One picker cell: an icon with a label stacked below it inside a padded RelativeLayout, created
 * by ShareAdapter and refilled through setIcon and setLabel on each bind.
 */
package app.share.wechat;

import app.sdk.ads.core.base.util.DensityUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ShareItemView extends RelativeLayout {
    public ImageView iconView;
    public TextView labelView;

    public ShareItemView(ShareDialog dialog, Context context) {
        super(context);
        // Padding is 5dp left and right and 10dp top and bottom, converted with the dialog's
        // context.
        setPadding(DensityUtil.dp(dialog.context, 5), DensityUtil.dp(dialog.context,
                    10), DensityUtil.dp(dialog.context, 5), DensityUtil.dp(dialog.context, 10));

        // Children are created from dialog.context rather than the context argument; ShareAdapter
        // passes the same object for both.
        iconView = new ImageView(dialog.context);
        // Id 256 is what the label's BELOW rule points at; 257 marks the label.
        iconView.setId(256);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, layoutParams);

        labelView = new TextView(dialog.context);
        labelView.setId(257);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(Color.parseColor("#4A4A4A"));
        labelView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp(dialog.context, 2);
        labelView.setPadding(0, padding, 0, 0);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp1.addRule(RelativeLayout.BELOW, iconView.getId());
        addView(labelView, lp1);
    }

    /**
     * Called on every bind, so a recycled cell never keeps a previous item's image.
     */
    public void setIcon(Bitmap icon) {
        iconView.setImageBitmap(icon);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }
}
