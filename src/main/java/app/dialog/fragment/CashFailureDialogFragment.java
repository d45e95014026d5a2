/*
 * Bottom-anchored dialog fragment that shows a message and one button. newInstance stores the two
 * texts in the arguments bundle and keeps the listener in a plain field. onCreate reads the texts
 * back, onCreateView binds them and wires the button, and onStart restyles the window. Pressing
 * the button hands the fragment to the listener, or dismisses it when there is none.
 */
package app.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import java.io.Serializable;

import util.system.ViewBinder;

public class CashFailureDialogFragment extends DialogFragment {

    public Object content;
    public Object button;
    public ConfirmListener listener;

    public TextView contentText;
    public TextView confirmButton;


    public static CashFailureDialogFragment newInstance(Object content, Object button, ConfirmListener listener) {
        CashFailureDialogFragment fragment = new CashFailureDialogFragment();
        Bundle args = new Bundle();
        // Both values are cast to Serializable, so content and button must each be Serializable or
        // null; any other type makes the cast throw here.
        args.putSerializable("args_content", (Serializable) content);
        args.putSerializable("args_button", (Serializable) button);
        fragment.setArguments(args);
        // The listener is not in the arguments, so a fragment the system recreates from saved
        // state has none, and its button then falls back to dismiss().
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        content = args.get("args_content");
        button = args.get("args_button");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is attached to the dialog, because requesting a window feature
        // after content is added throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_cash_failure, container, false);
        contentText = (TextView) view.findViewById(R.id.cash_failure_tv);
        confirmButton = (TextView) view.findViewById(R.id.cash_failure_btn);

        ViewBinder.bindText(contentText, content);
        ViewBinder.bindText(confirmButton, button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener decides whether the dialog closes: this branch does not dismiss, so
                // onConfirm must call dismiss() on the fragment if it should close.
                if (getListener(CashFailureDialogFragment.this) != null) {
                    getListener(CashFailureDialogFragment.this).onConfirm(CashFailureDialogFragment.this);
                } else {
                    dismiss();
                }
            }
        });

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The transparent background lets the layout's own shape show. Full screen width,
            // content height and bottom gravity anchor the dialog at the screen's lower edge, and
            // it opens with the popup animation.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
            final WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(params);
        }
    }

    public interface ConfirmListener {
        public void onConfirm(CashFailureDialogFragment dialog);
    }

    /**
     * Static accessor the anonymous click handler uses to reach the listener field.
     */
    public static ConfirmListener getListener(CashFailureDialogFragment dialog) {
        return dialog.listener;
    }

}
