/*
 * Shows a titled red-packet popup with an optional agreement row and an optional automatic open.
 * The factory methods store the title, flags and listener in fields. onCreateView inflates the
 * layout, and bindViews applies those fields and wires clicks to onClick. Opening requires the
 * agreement box to be ticked, then starts the button's animation and tells the listener. Closing
 * dismisses, and onDismiss reports onDismissed. Because bindViews runs inside onCreateView, an
 * automatic open fires onOpen before the view has been returned.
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
import android.widget.TextView;

import app.core.ToastUtils;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

public class RedPacketStyle2Dialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public View dismissButton;
    public View openRedButton;
    public View agreementLayout;
    public boolean showAgreement = false;
    public CheckBox agreementCheckBox;
    public View agreementText;
    public RedPacketStyle2Listener listener;
    public TextView titleText;
    public boolean autoOpen = false;
    public String title;

    /**
     * Shorthand for newInstanceWithOptions with the agreement row hidden.
     */
    public static RedPacketStyle2Dialog newInstance(String title,
                                                    boolean autoOpen,
                                                    RedPacketStyle2Listener listener) {

        return newInstanceWithOptions(title, autoOpen, false, listener);
    }

    public static RedPacketStyle2Dialog newInstanceWithOptions(String title,
                                                               boolean autoOpen,
                                                               boolean showsAgreement,
                                                               RedPacketStyle2Listener listener) {
        RedPacketStyle2Dialog dialog = new RedPacketStyle2Dialog();

        // These fields are read only in bindViews, so they take effect when the view is created.
        dialog.title = title;
        dialog.autoOpen = autoOpen;
        dialog.showAgreement = showsAgreement;
        dialog.setListener(listener);
        return dialog;
    }

    public final void bindViews(View view) {
        dismissButton = view.findViewById(R.id.dismiss);
        openRedButton = view.findViewById(R.id.open_red);
        agreementLayout = view.findViewById(R.id.layout_agreement);
        titleText = view.findViewById(com.db.ta.sdk.R.id.text2);
        agreementCheckBox = view.findViewById(R.id.check_agreement);
        agreementText = view.findViewById(R.id.text_agreement);

        titleText.setText(title);
        dismissButton.setOnClickListener(this);
        openRedButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);


        // With the row hidden, the box is ticked here so an automatic or manual open passes the
        // agreement check. With the row shown, the box keeps its layout state.
        if (showAgreement) {
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            agreementLayout.setVisibility(View.INVISIBLE);
            agreementCheckBox.setChecked(true);
        }

        // Must stay after the checkbox setup, because performClick goes through onClick. With
        // showAgreement false, the open proceeds and calls onOpen. With showAgreement true and the
        // box unticked, it only shows the toast.
        if (autoOpen) {
            openRedButton.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_red:
                // An unticked box shows a toast and stops; the animation and the listener are
                // skipped.
                if (!agreementCheckBox.isChecked()) {
                    ToastUtils.showLongToast(R.string.agree_to_agreement_first);
                    break;
                }
                ((AnimationDrawable) openRedButton.getBackground()).start();

                // The dialog is not closed here; the listener decides what follows the open.
                if (listener != null) {
                    listener.onOpen(this);
                }
                break;
            case R.id.dismiss:
                // dismiss leads to onDismiss, so the listener's onDismissed fires on this path
                // too.
                dismiss();
                break;
            case R.id.text_agreement:
                // Opens the agreement page in the in-app web view activity, started from the host
                // activity.
                NormalWebViewActivity.start(getActivity(), null,
                        "http://www.app.example/service.html", true);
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
        rootView = inflater.inflate(R.layout.dialog_red_packet_style2, container);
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

    public void setListener(RedPacketStyle2Listener listener) {
        this.listener = listener;
    }

    public interface RedPacketStyle2Listener {

        void onOpen(RedPacketStyle2Dialog dialog);

        void onDismissed(RedPacketStyle2Dialog dialog);
    }
}
