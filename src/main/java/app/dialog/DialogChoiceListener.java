/*
 * Callback for two-button dialogs; each handler receives the dialog it came from.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogChoiceListener {
    public void onConfirm(Dialog dialog);

    public void onCancel(Dialog dialog);
}
