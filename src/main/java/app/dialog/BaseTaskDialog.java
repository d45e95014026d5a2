package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import util.system.ViewBinder;

/**
 * Base of the task-centre app dialogs (DownloadTaskDialog, AsoTaskDialog): a card without a
 * title on a transparent window, nearly as wide as the screen, that only its own close button
 * (or back) dismisses.
 */
public class BaseTaskDialog extends DialogFragment {

    /**
     * Called by the subclasses at the end of onCreateView, with the inflated layout, before the
     * dialog gets its content.
     */
    public void initBaseViews(View root) {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null || getActivity() == null) {
            return;
        }
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        int margin = ViewBinder.dpToPx(getActivity(), 24.0F);
        dialog.getWindow().setLayout(metrics.widthPixels - 2 * margin, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
