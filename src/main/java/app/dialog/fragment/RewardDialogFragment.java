/*
 * Non-cancelable reward popup that shows an amount with a unit label and closes only through its
 * claim button. newInstance stores the two amounts in the arguments and keeps the listener in a
 * field. onCreate reads the amounts back, and onCreateView picks which one to display.
 */
package app.dialog.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

public class RewardDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Held only in this field, so a fragment recreated from saved state has no listener and the
     * claim button just closes it.
     */
    public RewardListener listener;

    public String reward;
    public String rewardCoin;
    public View rootView;
    public TextView rewardText;
    public TextView unitText;

    public static RewardDialogFragment newInstance(String reward, String rewardCoin, RewardListener listener) {
        RewardDialogFragment fragment = new RewardDialogFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putString("args_reward", reward);
        args.putString("args_reward_coin", rewardCoin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_click_to_get_reward) {
            if (listener != null) {
                listener.onRewardClaimed();
            }
            // The listener runs first, and the dialog closes either way. dismissAllowingStateLoss
            // still works after the host's state has been saved, where dismiss() would throw.
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        reward = args.getString("args_reward");
        rewardCoin = args.getString("args_reward_coin");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With cancelable off, back presses and outside touches do not close the dialog, which
        // leaves the claim button as the only way out.
        setCancelable(false);
        rootView = inflater.inflate(R.layout.dialog_get_new_user_red_packet, container);
        rootView.findViewById(R.id.btn_click_to_get_reward).setOnClickListener(this);
        rewardText = (TextView) rootView.findViewById(R.id.text_new_user_reward);
        unitText = (TextView) rootView.findViewById(R.id.text_new_user_reward_unit);
        // The coin amount wins when non-empty. For example, rewardCoin "100" with reward "1.5"
        // shows "100" with the coin unit, while a null or empty rewardCoin shows "1.5" with the
        // monetary unit.
        if (!TextUtils.isEmpty(rewardCoin)) {
            rewardText.setText(rewardCoin);
            unitText.setText(R.string.common_coin_unit);
        } else {
            rewardText.setText(reward);
            unitText.setText(R.string.common_monetary_unit);
        }
        return rootView;
    }


    public interface RewardListener {
        public void onRewardClaimed();
    }


}
