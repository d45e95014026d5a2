/*
 * Shows the first step of a two-dialog reward sequence when run on TaskFragment's handler. It
 * closes any app task dialog still open, formats the reward amount and opens the red packet
 * dialog. The DismissCallback on that dialog later replaces it with the result dialog. The amounts
 * and listener are kept here for that later step to read.
 */
package app.task.web;

import android.text.TextUtils;

import com.smallgoal.luck.release.R;

import app.dialog.DialogHelper;
import app.dialog.fragment.RedPacketResultStyle2Dialog;

public class RewardDialogTask implements Runnable {

    final TaskFragment fragment;
    final String cashAmount;
    final String coinAmount;
    final RedPacketResultStyle2Dialog.RedPacketResultStyle2Listener listener;

    RewardDialogTask(TaskFragment fragment, String cashAmount, String coinAmount, RedPacketResultStyle2Dialog.RedPacketResultStyle2Listener listener) {
        this.fragment = fragment;
        this.cashAmount = cashAmount;
        this.coinAmount = coinAmount;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TaskFragment.getPendingDialog(fragment) != null) {
            TaskFragment.getPendingDialog(fragment).dismissAllowingStateLoss();
        }
        String amount;
        // Cash wins when present: with cashAmount empty and coinAmount "50", the text is "50"
        // followed by the coin unit string; otherwise the coin amount is ignored.
        if (TextUtils.isEmpty(cashAmount)) {
            amount = coinAmount + fragment.getString(R.string.common_coin_unit);
        } else {
            amount = cashAmount + fragment.getString(R.string.common_monetary_unit);
        }
        DialogHelper.showRedPacketStyle2Dialog(fragment.getActivity(), fragment.getString(R.string.app_task_reward, amount), true,
                new DismissCallback(this));
    }
}
