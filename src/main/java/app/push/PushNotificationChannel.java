package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.smallgoal.luck.release.R;

/**
 * The notification channel that push notifications go to. From Android 8 a notification without a
 * channel is dropped, so it is created before the first one is posted.
 */
public class PushNotificationChannel {
    public static final String ID = "push";

    public static String ensure(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return ID;
    }
}
