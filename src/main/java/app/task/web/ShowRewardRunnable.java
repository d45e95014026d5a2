/*
 * Closes the red packet dialog and opens the result dialog with the cash amount, coin amount and
 * listener held by the RewardDialogTask that the callback points to.
 */
package app.task.web;

import app.dialog.DialogHelper;
import app.dialog.fragment.RedPacketStyle2Dialog;

class ShowRewardRunnable implements Runnable {

    final DismissCallback callback;
    final RedPacketStyle2Dialog dialog;

    ShowRewardRunnable(DismissCallback callback, RedPacketStyle2Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismissAllowingStateLoss();
        DialogHelper.showRedPacketResultStyle2Dialog(callback.rewardTask.fragment.getActivity(),
                callback.rewardTask.cashAmount,
                callback.rewardTask.coinAmount, callback.rewardTask.listener);
    }
}
