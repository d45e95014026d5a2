/*
 * Shows a red-packet popup that opens only once an agreement checkbox is ticked, with a link to
 * the agreement page and a close button. onCreateView inflates the layout and calls bindViews,
 * which finds the views, wires clicks to onClick and decides whether the agreement row is shown.
 * Opening plays the button's frame animation and tells the listener. Closing goes through dismiss,
 * and onDismiss then reports onDismissed. The dialog stays cancelable, so a back press also ends
 * in onDismissed.
 */
package app.dialog.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import app.core.ToastUtils;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

public class RedPacketDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public View dismissButton;
    public View openRedButton;
    public View agreementLayout;
    public CheckBox agreementCheckBox;
    public View agreementText;
    /**
     * Read only in bindViews, so it must be set before the view is created. The default false
     * hides the agreement row.
     */
    public boolean agreed = false;
    public RedPacketListener listener;

    public static RedPacketDialog newInstance(RedPacketListener listener) {
        RedPacketDialog dialog = new RedPacketDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public final void bindViews(View view) {
        dismissButton = view.findViewById(R.id.dismiss);
        openRedButton = view.findViewById(R.id.open_red);
        agreementLayout = view.findViewById(R.id.layout_agreement);
        agreementCheckBox = view.findViewById(R.id.check_agreement);
        agreementText = view.findViewById(R.id.text_agreement);
        dismissButton.setOnClickListener(this);
        openRedButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        // When the row is hidden, the box is ticked here so the open check in onClick passes
        // without the user seeing it. When the row is shown, the box keeps its layout state.
        if (agreed) {
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            agreementLayout.setVisibility(View.INVISIBLE);
            agreementCheckBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_red:
                // An unticked box only shows a toast; no animation runs and the listener is not
                // called.
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showLongToast(R.string.agree_to_agreement_first);
                    break;
                }
                ((AnimationDrawable) openRedButton.getBackground()).start();

                // Reached only after the tick check passed and the background AnimationDrawable
                // was started. The dialog stays open, so closing is left to the listener or the
                // user.
                if (listener != null) {
                    listener.onOpen(this);
                }
                break;
            case R.id.dismiss:
                // dismiss leads to onDismiss, so the listener's onDismissed fires on this path as
                // well.
                dismiss();
                break;
            case R.id.text_agreement:
                NormalWebViewActivity.start(getActivity(), null,
                        "http://www.app.example/service.html", true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = inflater.inflate(R.layout.dialog_red_packet, container);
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

    public void setListener(RedPacketListener listener) {
        this.listener = listener;
    }

    public interface RedPacketListener {

        void onOpen(RedPacketDialog dialog);

        void onDismissed(RedPacketDialog dialog);
    }
}
