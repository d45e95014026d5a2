package app.ads.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.app.pocketmoney.ads.R;

public class NotificationHelper {
    public static final String CHANNEL_ID = "ads_download";
    public Context context;
    public int iconRes;

    public NotificationHelper(Context context){
        this.context = context;
        iconRes = R.mipmap.ic_ads_launcher;
    }

    public void show(int id,String title,String status,String setTickerText,PendingIntent contentIntent){
        buildAndNotify(id,title,status,setTickerText,contentIntent,-1);
    }

    public final void buildAndNotify(int id,String title,String contentText,String setTickerText,PendingIntent contentIntent,int tag) {
        Notification.Builder builder = new Notification.Builder(context);
        // From Android 8 a notification without a channel is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.ads_common_downloading), NotificationManager.IMPORTANCE_LOW));
            builder.setChannelId(CHANNEL_ID);
        }
        builder.setContentTitle(title)
                .setContentText(contentText)
                .setSmallIcon(iconRes)
                .setContentIntent(contentIntent)
                .setTicker(setTickerText);
        Notification notification = builder.getNotification();
        if(tag>0){
            notification.flags = tag;
        }
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.notify(id, notification);
    }

    public void cancel2(int id) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(id);
    }
}
