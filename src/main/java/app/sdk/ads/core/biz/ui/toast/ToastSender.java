package app.sdk.ads.core.biz.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.sdk.ads.core.base.component.toast.job.ToastJob;

/** Toasts at the default position or centred; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
public class ToastSender {
    public static ToastJob createToast(final Context context, final String message,
            final int duration) {
        return new ToastJob() {
            @Override
            public void execute() {
                Toast.makeText(context, message, duration).show();
            }
        };
    }

    public static ToastJob createCenterToast(final Context context, final String message,
            final int duration) {
        return new ToastJob() {
            @Override
            public void execute() {
                Toast toast = Toast.makeText(context, message, duration);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
    }
}
