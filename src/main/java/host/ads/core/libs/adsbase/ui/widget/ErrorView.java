package host.ads.core.libs.adsbase.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tip over two buttons: refresh the page, and open the network settings. The buttons carry
 * platform icons; the container sets their click listeners.
 */
public class ErrorView extends LinearLayout {
    public TextView tipsView;
    public ImageButton refreshButton;
    public ImageButton setNetworkButton;

    public ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        tipsView.setTextColor(Color.parseColor("#999999"));
        addView(tipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);

        refreshButton = new ImageButton(context);
        refreshButton.setImageResource(android.R.drawable.ic_menu_rotate);
        buttons.addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setNetworkButton = new ImageButton(context);
        setNetworkButton.setImageResource(android.R.drawable.ic_menu_preferences);
        buttons.addView(setNetworkButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public View getSetNetworkButton() {
        return setNetworkButton;
    }

    /** An empty tip hides the tip line. */
    public void setErrTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(tips == null || tips.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
