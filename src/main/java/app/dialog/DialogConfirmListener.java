/*
 * Callback for one-button dialogs; it receives the dialog when its button is pressed.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogConfirmListener {
    public void onConfirm(Dialog dialog);
}
