/*
 * Shows a titled message box as a window overlay that removes itself after a fixed time. The
 * constructor inflates the shared toast layout, fills in its title and content, builds centered,
 * semi-transparent layout parameters that ignore touches, and turns the duration code into
 * milliseconds. show adds the view through the base class and then posts a delayed hide to the
 * same handler.
 */
package com.cc.evangelion.widget.toastie.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cc.evangelion.R;
import com.cc.evangelion.util.PermissionUtil;

public class ToastOverlay extends Overlay {
    /**
     * Duration codes accepted by make; any value other than LENGTH_LONG counts as short.
     */
    public final static int LENGTH_LONG = 1;
    public final static int LENGTH_SHORT = 0;
    public static final String TAG = "ToastOverlay";
    public int mDuration;

    public ToastOverlay(Context context, String title, String content, int duration) {
        super(context);

        setView(getView(context, title, content));
        setLayoutParams(getLayoutParams(context));

        // Example: LENGTH_LONG (1) gives 3500 ms; LENGTH_SHORT (0) or any other value gives 2500
        // ms.
        mDuration = duration == LENGTH_LONG ? 3500 : 2500;
    }

    private String detectOverlayType(Context context) {
        // app op 24: system alert window
        boolean overlayPermission = PermissionUtil.checkOp(context, 24);
        return overlayPermission ? TYPE_SYSTEM_ALERT : TYPE_TOAST;
    }

    private WindowManager.LayoutParams getLayoutParams(Context context) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.alpha = 0.8f;
        lp.format = 1;
        // Centered on screen, unlike the timer, which sits at the top end corner.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.type = detectOverlayType(context).equals(TYPE_SYSTEM_ALERT) ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT :
                WindowManager.LayoutParams.TYPE_TOAST;
        return lp;
    }

    private View getView(Context context, String title, String content) {
        // The layout must contain TextViews with ids cc_title and cc_content; otherwise
        // findViewById returns null and setText throws.
        View view = View.inflate(context, R.layout.cc_view_toast_custom, null);

        TextView titleTextView = (TextView) view.findViewById(R.id.cc_title);
        titleTextView.setText(title);

        TextView textTextView = (TextView) view.findViewById(R.id.cc_content);
        textTextView.setText(content);

        return view;
    }

    public static ToastOverlay make(Context context, String title, String content, int duration) {
        return new ToastOverlay(context, title, content, duration);
    }

    @Override
    public void show() {
        // Both runnables go to one main-looper handler, and the addView was posted first with no
        // delay, so the hide posted here runs after it, mDuration ms later.
        super.show();
        getmInnerHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, mDuration);
    }
}
