/* Stand-in for the DevInit offer-wall SDK (not served by any registry): shows the toast text that DevInitService
 * posts in a message bundle ("toast"). */
package com.fenreren;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class ToastHandler extends Handler {
    private final DevInitService service;

    public ToastHandler(DevInitService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        String text = msg.getData().getString("toast");
        if (text != null && !text.isEmpty()) {
            Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
        }
    }
}
