/*
 * Shows a non-cancelable loading spinner with an optional caption and tracks the latest instance
 * through a static weak reference. create dismisses whatever is showing before it builds and
 * records the next dialog, so at most one tracked dialog is visible. getCurrent and dismissCurrent
 * read that reference, so callers must go through create or showMessage for the tracking to apply.
 * show starts the rotation after the window appears, and dismiss stops it.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog {
    public View contentView;
    public ImageView spinner;
    public Context context;

    /**
     * A weak reference, so this static field does not keep a closed dialog or its Context alive;
     * get() may return null once the dialog has been collected.
     */
    public static WeakReference<LoadingDialog> instanceRef;


    public LoadingDialog(Context context) {
        super(context, R.style.LoadingProgress);
        this.context = context;
        contentView = View.inflate(this.context, R.layout.common_loading_progress, null);
        spinner = (ImageView) contentView.findViewById(R.id.surround);
    }

    public static LoadingDialog create(Context context, Object content) {
        // only one dialog
        LoadingDialog.dismissCurrent();

        LoadingDialog self = new LoadingDialog(context);
        instanceRef = new WeakReference<>(self);

        TextView v = (TextView) self.contentView.findViewById(R.id.content);
        // null clears the caption and a String is shown as is. An Integer is taken as a string
        // resource id, and any other type leaves the layout's default text.
        if (content == null) {
            v.setText(null);
        } else if (content instanceof String) {
            v.setText((String) content);
        } else if (content instanceof Integer) {
            v.setText((int) content);
        }

        return self;
    }

    /**
     * Returns the tracked dialog only while it is still showing; a hidden or collected instance
     * gives null.
     */
    public static LoadingDialog getCurrent() {
        if (instanceRef != null) {
            LoadingDialog dialog = instanceRef.get();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Override
    public void dismiss() {
        // Dismissing a dialog that is not showing does nothing, so dismissCurrent and repeated
        // calls need no checks. Any exception from the dismissal is swallowed, and the spinner
        // animation is cleared only when super.dismiss() returns normally.
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
            spinner.clearAnimation();
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setContentView(contentView);
        // Back presses cannot close it; only dismiss() does.
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // The animation is loaded fresh on each show, and the linear interpolator keeps the
        // rotation speed constant through each turn.
        final Animation rotaAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation);
        rotaAnimation.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotaAnimation);
    }

    public static void showMessage(Activity host, Object content) {
        create(host, content).show();
    }

    public static void dismissCurrent() {
        LoadingDialog current = getCurrent();
        if (current != null) {
            current.dismiss();
        }
    }
}
