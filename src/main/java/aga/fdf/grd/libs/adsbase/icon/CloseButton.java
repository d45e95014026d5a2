/*
 * Sets up a LoadingLayoutBase that receives IconData.text() and the platform's close/cancel menu
 * drawable.
 */
package aga.fdf.grd.libs.adsbase.icon;

import sdk.ads.base.lib.ui.res.IconData;

import android.content.Context;

import app.components.core.libs.common.widget.LoadingLayoutBase;

public class CloseButton extends LoadingLayoutBase {
    public CloseButton(Context context) {
        super(context, IconData.text(), android.R.drawable.ic_menu_close_clear_cancel);
    }
}
