/*
 * Static entry points that create and show the app's dialogs. The two update methods inflate a
 * layout into a Dialog from DialogUtils, fill it from the update notice and report the user's
 * choice through a DataCallback. The other methods build dialogs through their factory methods
 * and, apart from the daily share dialog, show them on the activity's support fragment manager
 * under a fixed tag. Most of the fragment methods first check that the activity is non-null and
 * not finishing, and the Style2 variants return the shown fragment, or null when nothing was
 * shown.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.entity.UpdateEntity;
import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.AppEntitySearch;
import com.smallgoal.luck.release.R;

import app.mobile.main.listener.DataCallback;

import app.dialog.fragment.CashFailureDialogFragment;
import app.dialog.fragment.CommentDialogFragment;
import app.dialog.fragment.InviteShareDialog;
import app.dialog.fragment.NewUserRedPacketDialog;
import app.dialog.fragment.RedPacketDialog;
import app.dialog.fragment.RedPacketResultDialog;
import app.dialog.fragment.RedPacketResultStyle2Dialog;
import app.dialog.fragment.RedPacketShareDialog;
import app.dialog.fragment.RedPacketShareDialog2;
import app.dialog.fragment.RedPacketStyle2Dialog;
import app.dialog.fragment.RewardDialogFragment;
import app.dialog.fragment.ShareDialog;
import app.ui.dialog.task.AsoTaskDialog;
import app.ui.dialog.task.DownloadTaskDialog;

public class DialogHelper {
    /**
     * The dialog cannot be cancelled and its button never dismisses it, so it stays up while the
     * callback handles the update URL; each tap calls the callback again. The update detail and
     * its notice are read without null checks, so both must be present.
     */
    public static void showForceUpdateDialog(Context context, final UpdateEntity updateEntity,
                                             @NonNull final DataCallback<String> callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.force_update_alert, null);
        final Dialog dialog = DialogUtils.createViewDialog(context, view);
        dialog.setCancelable(false);
        TextView title = view.findViewById(R.id.slogan);
        TextView message = view.findViewById(R.id.content);
        Button button = view.findViewById(R.id.confirm_button);
        UpdateEntity.Notice notice = updateEntity.getUpdateDetail().getNotice();

        title.setText(notice.getTitle());
        message.setText(notice.getContent());
        button.setText(notice.getButton());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(updateEntity.getUpdateDetail().getUpdateUrl());
            }
        });
        dialog.show();
    }


    /**
     * Cancelable, with three exits. Close dismisses without calling back, confirm passes the
     * update URL String and cancel passes the UpdateEntity itself, so the callback tells the
     * choices apart by the result's type.
     */
    public static void showOptionalUpdateDialog(Context context, final UpdateEntity updateEntity,
                                                @NonNull final DataCallback<Object> callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.optional_update_alert, null);
        final Dialog dialog = DialogUtils.createViewDialog(context, view);
        dialog.setCancelable(true);
        TextView title = view.findViewById(R.id.slogan);
        TextView message = view.findViewById(R.id.content);
        Button button = view.findViewById(R.id.confirm_button);
        UpdateEntity.Notice notice = updateEntity.getUpdateDetail().getNotice();

        title.setText(notice.getTitle());
        message.setText(notice.getContent());
        button.setText(notice.getButton());

        view.findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // This finds the same view already held in button; the callback runs before the dialog is
        // dismissed.
        view.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(updateEntity.getUpdateDetail().getUpdateUrl());
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult(updateEntity);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Chooses the dialog by the entity's runtime type. A download entity is passed whole under
     * "app", together with the listener; a search entity is flattened into string arguments and
     * gets no listener. Any other type shows nothing and returns null. Both dialogs that can be
     * shown use the tag "TaskFragment".
     */
    public static DialogFragment showAppTaskDialog(FragmentActivity activity, AppEntity appEntity, DownloadTaskDialog.TaskDialogListener listener) {
        DialogFragment fragment = null;
        if (appEntity instanceof AppEntityDownload) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("app", appEntity);
            fragment = DownloadTaskDialog.newInstance(listener);
            // Arguments are attached before show, so they are in place before the fragment is
            // added.
            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "TaskFragment");
        } else if (appEntity instanceof AppEntitySearch) {
            fragment = new AsoTaskDialog(); // AppEntitySearch
            Bundle bundle = new Bundle();

            bundle.putString("name", appEntity.getAppName());
            bundle.putString("icon", appEntity.getAppIconUrl());
            bundle.putString("size", appEntity.getAppSize());
            bundle.putString("reward", appEntity.getAppPoints());

            //search 特有的
            bundle.putString("count", ((AppEntitySearch)appEntity).getCount());
            bundle.putString("steps", ((AppEntitySearch)appEntity).getSteps());
            bundle.putString("market", ((AppEntitySearch)appEntity).getMarket());
            bundle.putString("keyword", ((AppEntitySearch)appEntity).getKeyword());
            bundle.putString("activationNotice", ((AppEntitySearch)appEntity).getNotice());
            // The nested app object taken from the search entity is serialized under "app", not
            // the search entity itself.
            bundle.putSerializable("app", ((AppEntitySearch)appEntity).getApp());

            fragment.setArguments(bundle);
            fragment.show(activity.getSupportFragmentManager(), "TaskFragment");
        }
        return fragment;
    }


    /**
     * Unlike the red packet methods below, the share and comment methods show without checking
     * whether the activity is null or finishing.
     */
    public static void showShareDialog(FragmentActivity activity, String title, String content,
                                       String jumpUrl, String imageUrl, String ticket) {
        ShareDialog.newInstance(
                title, content, jumpUrl, imageUrl, ticket
        ).show(activity.getSupportFragmentManager(), "ShareDialog");
    }

    /**
     * Takes a plain Activity and calls show directly on the object InviteShareDialog.create
     * returns, with no fragment manager and no tag.
     */
    public static void showDailyShareDialog(Activity activity, DailyShareEntity entity, String ticket) {
        InviteShareDialog.create(
                activity, entity, ticket
        ).show();
    }

    /**
     * Same as the five-argument overload, except that it builds through newInstanceWithMethod and
     * also passes method.
     */
    public static void showShareDialog(FragmentActivity activity, String title, String content,
                                       String jumpUrl, String imageUrl, String ticket, String method) {
        ShareDialog.newInstanceWithMethod(
                title, content, jumpUrl, imageUrl, ticket, method
        ).show(activity.getSupportFragmentManager(), "ShareDialog");
    }

    public static void showCommentDialog(FragmentActivity activity, String ticket) {
        CommentDialogFragment.newInstance(ticket).show(activity.getSupportFragmentManager(), "CommentDialog");
    }

    /**
     * The null and isFinishing guard skips showing into an activity that is going away; in that
     * case nothing is shown and no error is raised.
     */
    public static void showNewUserRedPacketDialog(FragmentActivity activity, NewUserRedPacketDialog.NewUserRedPacketListener listener) {
        if (activity != null && !activity.isFinishing()) {
            NewUserRedPacketDialog.newInstance(listener)
                    .show(activity.getSupportFragmentManager(), "NewUserRedPacket");
        }
    }

    public static void showRedPacketDialog(FragmentActivity activity, RedPacketDialog.RedPacketListener listener) {
        if (activity != null && !activity.isFinishing()) {
            RedPacketDialog.newInstance(listener)
                    .show(activity.getSupportFragmentManager(), "RedPacket");
        }
    }

    /**
     * Returns the shown fragment, or null when the guard skipped it, so callers have to handle
     * null.
     */
    public static DialogFragment showRedPacketStyle2Dialog(FragmentActivity activity, String title, boolean show, RedPacketStyle2Dialog.RedPacketStyle2Listener listener) {
        if (activity != null && !activity.isFinishing()) {
            DialogFragment dialogFragment = RedPacketStyle2Dialog.newInstance(title, show, listener);
            dialogFragment.show(activity.getSupportFragmentManager(), "RedPacketStyle2");
            return dialogFragment;
        }
        return null;
    }

    public static void showRedPacketShareDialog(FragmentActivity activity, String title, String content, String jumpUrl, String imageUrl, String hbTicket) {
        if (activity != null && !activity.isFinishing()) {
            RedPacketShareDialog.newInstance(title, content, jumpUrl, imageUrl, hbTicket)
                    .show(activity.getSupportFragmentManager(), "RedPacketShare");
        }
    }

    public static void showShareQuestionDialog(FragmentActivity activity, String title, String ticket, String jumpUrl) {
        if (activity != null && !activity.isFinishing()) {
            RedPacketShareDialog2.newInstance(title, ticket, jumpUrl)
                    .show(activity.getSupportFragmentManager(), "ShareQuestion");
        }
    }


     public static void showRedPacketResultDialog(FragmentActivity activity, String result, String title, String button, String ticket, RedPacketResultDialog.RedPacketResultListener listener) {
        if (activity != null && !activity.isFinishing()) {
            RedPacketResultDialog.newInstance(result, title, button, ticket, listener)
                    .show(activity.getSupportFragmentManager(), "RedPacketResult");
        }
     }

    /**
     * Same contract as showRedPacketStyle2Dialog: the fragment when shown, null otherwise.
     */
    public static DialogFragment showRedPacketResultStyle2Dialog(FragmentActivity activity, String result, String ticket , RedPacketResultStyle2Dialog.RedPacketResultStyle2Listener listener) {
        if (activity != null && !activity.isFinishing()) {
            DialogFragment dialogFragment = RedPacketResultStyle2Dialog.newInstance(result, ticket, listener);
            dialogFragment.show(activity.getSupportFragmentManager(), "RedPacketResultStyle2");
            return dialogFragment;
        }
        return null;
    }

    /**
     * remark and hbTicket are handed to the fragment's factory unchanged, as Objects.
     */
    public static void showCashFailureDialog(FragmentActivity activity, Object remark, Object hbTicket, CashFailureDialogFragment.ConfirmListener listener) {
        if (activity != null && !activity.isFinishing()) {
            CashFailureDialogFragment.newInstance(remark, hbTicket, listener)
                    .show(activity.getSupportFragmentManager(), "CashFailure");
        }
    }

    /**
     * Shows a RewardDialogFragment under the tag "GetNewUserRedPacket".
     */
    public static void showGetNewUserRedPacketDialog(FragmentActivity activity, String result, String ticket, RewardDialogFragment.RewardListener listener) {
        if (activity != null && !activity.isFinishing()) {
            RewardDialogFragment.newInstance(result, ticket, listener)
                    .show(activity.getSupportFragmentManager(), "GetNewUserRedPacket");
        }
    }


}
