/*
 * Builds the app's alert dialogs on top of CustomAlertDialog with the R.style.AlertDialog theme.
 * The one-button and two-button factories all run the same builder sequence: title, message,
 * button-text flag, button order, close button, texts, then listener. They differ only in button
 * count and in whether message centring is passed before build(). createNoTitleDialog instead
 * inflates its own layout, binds text and click handlers by hand and sizes the window itself. Only
 * showConfirmDialog calls show(); every other method returns a dialog that is not yet shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.smallgoal.luck.release.R;

import util.system.ViewBinder;

public class DialogUtils {

    /**
     * Wraps an already-built content view in a CustomAlertDialog with the given theme;
     * createViewDialog routes here with the default alert theme.
     */
    public static Dialog createStyledViewDialog(Context context, View contentView, int style) {
        return new CustomAlertDialog(context, style, contentView);
    }

    /**
     * Builds a one-button dialog without showing it. The listener is registered as the one-button
     * listener, and message centring is left to the builder's default.
     */
    public static Dialog createAlertDialog(Context context, Object title, Object message, Object button,
                                           boolean showCloseButton, DialogConfirmListener listener) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButtonTextFlag(true);
        builder.setPositiveTextFirst(false);
        builder.setCloseButtonVisible(showCloseButton);
        // With positive-text-first off, the one button shows the negative text.
        builder.setNegativeText(button);
        builder.setOneButtonListener(listener);
        return builder.build();
    }


    /**
     * Runs the same one-button sequence as createAlertDialog, but also passes centerMessage to the
     * builder just before build().
     */
    public static Dialog createAlertDialogWithFlag(Context context, Object title, Object message, Object button,
                                           boolean showCloseButton,boolean centerMessage, DialogConfirmListener listener) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButtonTextFlag(true);
        builder.setPositiveTextFirst(false);
        builder.setCloseButtonVisible(showCloseButton);
        // With positive-text-first off, the one button shows the negative text.
        builder.setNegativeText(button);
        builder.setOneButtonListener(listener);
        builder.setCenterMessage(centerMessage);
        return builder.build();
    }
    /**
     * Two-button variant: the positive text comes first, both texts are set, and the
     * DialogChoiceListener is registered to receive onConfirm or onCancel.
     */
    public static Dialog createTwoButtonDialog(Context context, Object title, Object message,
                                               Object positiveButton, Object negativeButton,
                                               boolean showCloseButton, DialogChoiceListener listener) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButtonTextFlag(true);
        builder.setPositiveTextFirst(true);
        builder.setCloseButtonVisible(showCloseButton);
        builder.setPositiveText(positiveButton);
        builder.setNegativeText(negativeButton);
        builder.setTwoButtonListener(listener);
        return builder.build();
    }



    /**
     * Identical to createTwoButtonDialog except that centerMessage is handed to the builder last.
     */
    public static Dialog createTwoButtonDialogWithFlag(Context context, Object title, Object message,
                                               Object positiveButton, Object negativeButton,
                                               boolean showCloseButton,boolean centerMessage, DialogChoiceListener listener) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context, R.style.AlertDialog);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setButtonTextFlag(true);
        builder.setPositiveTextFirst(true);
        builder.setCloseButtonVisible(showCloseButton);
        builder.setPositiveText(positiveButton);
        builder.setNegativeText(negativeButton);
        builder.setTwoButtonListener(listener);
        builder.setCenterMessage(centerMessage);
        return builder.build();
    }

    /**
     * Wraps createAlertDialog, shows the dialog at once and returns it so the caller can still
     * dismiss it later.
     */
    public static Dialog showConfirmDialog(Context context, Object title, Object message,
                                           Object button, boolean showCloseButton,
                                           DialogConfirmListener listener) {
        Dialog dialog = createAlertDialog(context, title, message, button,showCloseButton, listener);
        dialog.show();
        return dialog;
    }

    public static Dialog createViewDialog(Context context, View contentView) {
        return createStyledViewDialog(context, contentView, R.style.AlertDialog);
    }

    /**
     * Builds a title-less confirm dialog from R.layout.custom_alert_notitle and returns it
     * unshown. The dismiss view always closes it. The confirm button gets a handler only when
     * listener is non-null, and that handler does not dismiss, so onConfirm has to close the
     * dialog itself if it should go away.
     */
    public static Dialog createNoTitleDialog(Context context, Object message, String button, DialogConfirmListener listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.custom_alert_notitle, null, false);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv_content);
        Button buttonView = (Button) contentView.findViewById(R.id.bt_confirm);
        View dismissView = contentView.findViewById(R.id.bt_dismiss);

        // A Spanned message goes straight to setText so its styling spans are kept; any other
        // value goes through ViewBinder.bindText.
        if (message instanceof Spanned) {
            messageView.setText((Spanned) message);
        } else {
            ViewBinder.bindText(messageView, message);
        }
        ViewBinder.bindText(buttonView, button);

        final CustomAlertDialog dialog = new CustomAlertDialog(context, R.style.AlertDialog, contentView);

        // Changes the window attributes after the dialog exists. The width is fixed at 290 dp,
        // converted to pixels for the current density, and the height follows the content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewBinder.dpToPx(context, 290.0F);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        if (listener != null) {
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirm(dialog);
                }
            });
        }

        return dialog;
    }
}
