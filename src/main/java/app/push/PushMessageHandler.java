/*
 * Dispatches push messages handed to an Android Handler. Each Message carries a Map whose "oper"
 * string picks an action and whose nested "data" map supplies that action's fields. handleMessage
 * logs the message, reads the operation, pulls out the data and routes it to one of several
 * actions: a toast or overlay, a system notification, a task-dialog dismissal, or a reward event
 * posted on EventBus. Messages without a Map payload, or with an unrecognised operation, are only
 * logged. The Context given at construction is reused for toasts, overlays and notifications.
 */
package app.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.net.params.Logger2;
import app.ui.AlarmToast;
import app.ui.OverlayManager2;
import d.a.a.model.RewardEvent;
import util.common.MapUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Random;

public class PushMessageHandler extends Handler {
    public Context context;

    public PushMessageHandler(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Yields null for a null message or a payload that is not a Map; otherwise it returns the
     * "oper" value as MapUtils returns it.
     */
    public final String getOperation(Message paramMessage) {
        if ((paramMessage == null) || (paramMessage.obj == null)) return null;

        Object obj = paramMessage.obj;
        if (!(obj instanceof Map)) return null;

        Map<?, ?> map = (Map<?, ?>) obj;

        String oper = MapUtils.getValue(map, "oper", String.class);

        return oper;
    }

    /**
     * Shows text only when "message" is non-empty and "type" is exactly "NORMAL". The app-wide
     * toastie type then picks a plain toast for "TOAST" and the custom overlay toast for any other
     * value, including null.
     */
    public final void showNormalMessage(Map paramMessage) {
        if (paramMessage == null) return;

        Map map = paramMessage;

        String message = MapUtils.getValue(map, "message", String.class);
        if ((message == null) || (message.isEmpty())) return;

        String type = MapUtils.getValue(map, "type", String.class);
        if (!"NORMAL".equals(type)) return;

        String toastType = AppData.getInstance().getToastieType();
        if ("TOAST".equals(toastType))
            AlarmToast.showToast(context, message);
        else {
            OverlayManager2.showCustomToast(context, message);
        }
    }

    /**
     * May return null; each show method below begins by returning early on a null map.
     */
    public final Map getData(Map map) {
        return MapUtils.getValue(map, "data", Map.class);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        Logger2.logInfo("__PUSH", "handle message");
        Logger2.logInfo("__PUSH", paramMessage.toString());

        String operation = getOperation(paramMessage);

        // A matched operation implies obj is a Map, so each (Map) cast below holds. Unmatched
        // operations, including null, fall through with no action.
        if ("SHOW_OVERLAY".equals(operation)) {
            Map data = getData((Map) paramMessage.obj);
            showOverlay(context, data);
        } else if ("SHOW_TOAST".equals(operation)) {
            Map data = getData((Map) paramMessage.obj);
            showNormalMessage(data);
        } else if ("HIDE_TASK_DIALOG".equals(operation)) {
            hideTaskDialog();
        } else if ("SHOW_NOTIFICATION".equals(operation)) {
            Map data = getData((Map) paramMessage.obj);
            showNotification(context, data);
        } else if ("SHOW_RED_PACKET".equals(operation)) {
            Map data = getData((Map) paramMessage.obj);
            showRedPacket(data);
        }
    }

    /**
     * Title and content go in as read and may be null. A "soundType" of "DEFAULT" adds
     * DEFAULT_SOUND to the light and vibration defaults and sets the bundled income sound; any
     * other value leaves sound out.
     */
    public final void showNotification(Context context, Map paramMessage) {
        if (paramMessage == null) return;

        String title = MapUtils.getValue(paramMessage, "title", String.class);
        String content = MapUtils.getValue(paramMessage, "content", String.class);
        String type = MapUtils.getValue(paramMessage, "soundType", String.class);

        // Tapping opens the app's launch activity. Request code 0 with FLAG_UPDATE_CURRENT means
        // every notification shares one PendingIntent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Silent: 6, Default: 7
        int defaults = android.app.Notification.DEFAULT_LIGHTS | android.app.Notification.DEFAULT_VIBRATE;
        if ("DEFAULT".equals(type)) {
            defaults |= android.app.Notification.DEFAULT_SOUND;
        }

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.income);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushNotificationChannel.ensure(context));
        builder.setAutoCancel(true).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content)
                .setContentIntent(pendingIntent).setDefaults(defaults);
        if ("DEFAULT".equals(type)) {
            builder.setSound(soundUri);
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id keeps a new notification from normally replacing an earlier one.
        nm.notify(new Random().nextInt(), builder.build());
    }

    public final void showOverlay(Context context, Map paramMessage) {
        if (paramMessage == null) return;

        String action = MapUtils.getValue(paramMessage, "action", String.class);
        String message = MapUtils.getValue(paramMessage, "message", String.class);

        OverlayManager2.handleReturnTo(context, action, message);
    }

    /**
     * Any exception from getting the activity or dismissing its dialog is caught and dropped, so
     * the handler carries on with the next message.
     */
    public final void hideTaskDialog() {
        try {
            MainActivity.getInstance().dismissTaskDialog();
        } catch (Exception e) {
        }
    }

    /**
     * Reward fields stay strings and are posted as a RewardEvent through EventBus.getDefault().post. A missing
     * field reaches the event as null.
     */
    public final void showRedPacket(Map paramMessage) {
        if (paramMessage == null) return;

        String type = MapUtils.getValue(paramMessage, "type", String.class);
        String reward = MapUtils.getValue(paramMessage, "reward", String.class);
        String rewardCoin = MapUtils.getValue(paramMessage, "rewardCoin", String.class);

        EventBus.getDefault().post(new RewardEvent(type, reward, rewardCoin));
    }
}
