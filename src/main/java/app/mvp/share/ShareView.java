/*
 * Callbacks the share screen implements so SharePresenterImpl can show messages, confirm dialogs,
 * reward amounts, task completion, the Duiba page and daily state.
 */
package app.mvp.share;

import app.presenter.BaseView;
import app.dialog.DialogChoiceListener;

public interface ShareView extends BaseView<SharePresenter> {
    void showMessageRes(int idRes);

    void showConfirmDialog(Object title, Object des, Object confirm, Object cancel, DialogChoiceListener listener);

    void showRewardAmount(String amount);

    void setTasksCompleted(boolean completed);

    void openDuibaUrl(String url);

    void refreshDailyState();
}
