/*
 * Shows the result of opening a red packet as a signed amount plus a share button, using figures
 * passed to newInstance and held in fields. onCreateView inflates the layout and calls bindViews,
 * which formats the amount and the button label from those fields and wires clicks. The share
 * button hands both amounts to the listener's onShare without closing the dialog. The close button
 * dismisses it, and onDismiss then reports onDismissed.
 */
package app.dialog.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

public class RedPacketResultDialog extends DialogFragment implements View.OnClickListener {

    public View rootView;
    public View dismissButton;
    public Button shareButton;
    public TextView moneyText;
    public String cashAmount;
    public String coinAmount;
    public String coinText;
    public String shareText;
    public RedPacketResultListener listener;

    /**
     * Values are stored in plain fields and read later by bindViews, when the view is built after
     * show.
     */
    public static RedPacketResultDialog newInstance(String amount, String shareText, String coinAmount,
                                                    String coinText, RedPacketResultListener listener) {
        RedPacketResultDialog dialog = new RedPacketResultDialog();
        dialog.cashAmount = amount;
        dialog.shareText = shareText;
        dialog.coinAmount = coinAmount;
        dialog.coinText = coinText;

        dialog.setListener(listener);
        return dialog;
    }

    public final void bindViews(View view) {
        dismissButton = view.findViewById(R.id.dismiss);
        shareButton = view.findViewById(R.id.btn_share);
        moneyText = view.findViewById(R.id.money);
        // A coin amount wins over cash. With coinAmount "50" the text is "+50" followed by the
        // coin unit string, and cashAmount is ignored. Only a null or empty coinAmount falls back
        // to cash with the monetary unit.
        if (!TextUtils.isEmpty(coinAmount)) {
            moneyText.setText("+" + coinAmount + getString(R.string.common_coin_unit));
        } else {
            moneyText.setText("+" + cashAmount + getString(R.string.common_monetary_unit));
        }
        // Same precedence for the label: a non-empty coinText fills the coin share format,
        // otherwise shareText fills the plain share format.
        if (!TextUtils.isEmpty(coinText)) {
            shareButton.setText(getString(R.string.red_packet_share_coin_btn, coinText));
        } else {
            shareButton.setText(getString(R.string.red_packet_share_btn, shareText));
        }
        dismissButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss:
                dismiss();
                break;
            case R.id.btn_share:
                if (listener != null) {
                    // Both amounts are passed even though only one was displayed. A listener that
                    // needs the shown value must apply the same coin-first rule.
                    listener.onShare(this, cashAmount, coinAmount);
                }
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
        rootView = inflater.inflate(R.layout.dialog_red_packet_result, container);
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

    public void setListener(RedPacketResultListener listener) {
        this.listener = listener;
    }

    public interface RedPacketResultListener {

        void onShare(RedPacketResultDialog dialog, String amount, String coinAmount);

        void onDismissed(RedPacketResultDialog dialog);
    }
}
