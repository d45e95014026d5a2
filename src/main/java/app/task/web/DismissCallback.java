/*
 * Reacts to the red packet dialog opening by posting, through the fragment's handler, a swap to
 * the result dialog 800 ms later; dismissal does nothing.
 */
package app.task.web;

import app.dialog.fragment.RedPacketStyle2Dialog;

class DismissCallback implements RedPacketStyle2Dialog.RedPacketStyle2Listener {

    final RewardDialogTask rewardTask;

    DismissCallback(RewardDialogTask task) {
        this.rewardTask = task;
    }

    @Override
    public void onOpen(RedPacketStyle2Dialog dialog) {
        TaskFragment.getHandler(rewardTask.fragment).postDelayed(new ShowRewardRunnable(this, dialog), 800);
    }

    @Override
    public void onDismissed(RedPacketStyle2Dialog dialog) {
    }
}
