/*
 * Shows a red-packet result with the number and its unit in separate text views, plus a share
 * button, using the amounts given to newInstance. bindViews, called from onCreateView after
 * inflation, fills the texts and wires clicks to onClick. Sharing passes both amounts to the
 * listener and keeps the dialog open. Closing dismisses it, and onDismiss then reports onDismissed
 * to the listener.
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

public class RedPacketResultStyle2Dialog extends DialogFragment implements View.OnClickListener {

    public String cashAmount;
    public String coinAmount;
    public View rootView;
    public Button shareButton;
    public TextView moneyText;
    public TextView unitText;
    public RedPacketResultStyle2Listener listener;
    public View dismissButton;

    /**
     * Only the two amounts and the listener are kept; they sit in fields until bindViews reads
     * them.
     */
    public static RedPacketResultStyle2Dialog newInstance(String amount, String coinAmount, RedPacketResultStyle2Listener listener) {
        RedPacketResultStyle2Dialog dialog = new RedPacketResultStyle2Dialog();
        dialog.cashAmount = amount;
        dialog.coinAmount = coinAmount;

        dialog.setListener(listener);
        return dialog;
    }

    public final void bindViews(View view) {
        dismissButton = view.findViewById(R.id.dismiss);
        shareButton = view.findViewById(R.id.btn_share);
        moneyText = view.findViewById(R.id.money);
        unitText = view.findViewById(R.id.unit);
        // Coin takes precedence: coinAmount "50" shows "50" with the coin unit. cashAmount is
        // shown with the monetary unit only when coinAmount is null or empty. No "+" sign is added
        // here; the unit goes in its own view.
        if (!TextUtils.isEmpty(coinAmount)) {
            moneyText.setText(coinAmount);
            unitText.setText(R.string.common_coin_unit);
        } else {
            moneyText.setText(cashAmount);
            unitText.setText(R.string.common_monetary_unit);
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
                    // The listener receives both raw strings, not only the one displayed.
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
        rootView = inflater.inflate(R.layout.dialog_red_packet_result_style2, container);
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

    public void setListener(RedPacketResultStyle2Listener listener) {
        this.listener = listener;
    }

    public interface RedPacketResultStyle2Listener {

        void onShare(RedPacketResultStyle2Dialog dialog, String amount, String coinAmount);

        void onDismissed(RedPacketResultStyle2Dialog dialog);
    }
}
