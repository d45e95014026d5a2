/*
 * Base for the app's toasts, with sPrevious holding the last toast shown by any subclass.
 */
package com.cc.evangelion.widget.toastie.toast;

import android.content.Context;
import android.widget.Toast;

public abstract class AbstractToast extends Toast {
    public static Toast sPrevious;

    public AbstractToast(Context context) {
        super(context);
    }

    public void resetPrevious() {
        sPrevious = null;
    }
}
