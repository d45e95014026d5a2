/*
 * Shows a red-packet popup that cannot be cancelled, with an open button and a close button.
 * onCreateView inflates the layout and wires both buttons through bindViews. Clicks route through
 * onClick: opening only reports to the listener and leaves the dialog up, while the close button
 * dismisses it. Any dismissal reaches onDismiss, which reports onDismissed, so the listener hears
 * about every close whatever caused it.
 */
package app.dialog.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.smallgoal.luck.release.R;

public class NewUserRedPacketDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public View openRedButton;
    public View dismissButton;
    public NewUserRedPacketListener listener;

    public static NewUserRedPacketDialog newInstance(NewUserRedPacketListener listener) {
        NewUserRedPacketDialog dialog = new NewUserRedPacketDialog();
        dialog.setListener(listener);
        return dialog;
    }

    /**
     * Must run after inflation, since it looks up both buttons in the given view and registers
     * this fragment as their click handler.
     */
    public final void bindViews(View view) {
        openRedButton = view.findViewById(R.id.open_red);
        dismissButton = view.findViewById(R.id.btn_dismiss);
        openRedButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_red:
                if (listener != null) {
                    listener.onOpen(this);
                }
                break;
            case R.id.btn_dismiss:
                // Allowing state loss means closing after the host has saved its state does not
                // throw. This button is the only way out, because the dialog is made
                // non-cancelable.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside touches will not close the dialog.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_new_user_red_packet, container);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed(this);
        }
    }

    public void setListener(NewUserRedPacketListener listener) {
        this.listener = listener;
    }

    public  interface NewUserRedPacketListener {

        void onOpen(NewUserRedPacketDialog dialog);

        void onDismissed(NewUserRedPacketDialog dialog);
    }
}
