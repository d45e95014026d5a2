/*
 * View side paired with AppContract. It shows download state and percent progress for a list
 * position, and it shows dialogs for app details, task actions and permission requests. Each
 * dialog reports the user's choice through the listener it is given.
 */
package app.task.web;

import com.app.pocketmoney.bean.wall.AppEntity;

import app.presenter.BaseView;
import app.dialog.DialogChoiceListener;
import app.dialog.fragment.RedPacketResultStyle2Dialog;
import app.dialog.fragment.RedPacketStyle2Dialog;
import app.ui.dialog.task.DownloadTaskDialog;

public interface AppView extends BaseView<AppContract> {
    void setDownloadState(int position);

    /**
     * groupPosition is the list position whose download progress is redrawn.
     */
    void updateProgress(int groupPosition, int percent);

    void bindApp(AppEntity entity, DownloadTaskDialog.TaskDialogListener listener);

    void showAppInfo(DialogChoiceListener listener);

    void requestAction(String name, final RedPacketStyle2Dialog.RedPacketStyle2Listener listener);

    void requestPermission(String packageName, String hint, final RedPacketResultStyle2Dialog
            .RedPacketResultStyle2Listener listener);

    void hideLoading();
}
