/*
 * Turns a news push payload, given as JSON and parsed with Gson into a NewsPushItem, either into a
 * system notification or into a direct launch of the news web page screen. Both routes use
 * buildPushIntent, which copies the item's fields into a NewsEntity for NewsWebViewActivity and
 * marks the launch as coming from a push. Opening goes through the splash screen when MainActivity
 * reports no instance. The notification route wraps the same intent in a PendingIntent tied to a
 * random notification id.
 */
package app.news.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.app.pocketmoney.bean.news.NewsEntity;
import com.app.pocketmoney.bean.news.NewsPushItem;
import com.app.pocketmoney.business.main.MainActivity;
import com.app.pocketmoney.business.news.NewsWebViewActivity;
import com.app.pocketmoney.business.splash.SplashActivity;
import com.google.gson.Gson;
import com.smallgoal.luck.release.R;

import app.push.PushNotificationChannel;

import java.util.Random;

public class NewsPushNotifier {

    /**
     * A payload that Gson parses to null still reaches showPushNotification, which returns without
     * posting anything.
     */
    public static void showPushFromJson(Context context, String json) {
        NewsPushItem item = new Gson().fromJson(json, NewsPushItem.class);
        showPushNotification(context, item);
    }

    public static void openPushFromJson(Context context, String json) {
        NewsPushItem item = new Gson().fromJson(json, NewsPushItem.class);
        // Gson yields null for empty JSON; in that case nothing is opened.
        if (item == null) {
            return;
        }
        Intent intent = buildPushIntent(context, item);
        if (MainActivity.getInstance() == null) {
            // Main screen not running: launch through the splash screen
            intent = SplashActivity.newIntent(context, intent);
            // The intent returned by SplashActivity.newIntent gets its own task flag, which is
            // needed when an activity is started from a non-Activity Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    public static void showPushNotification(Context context, NewsPushItem item) {
        if (item == null) {
            return;
        }

        String title = item.title;
        String text = item.content;

        // A random id keeps each push as its own notification rather than replacing the previous
        // one; as the request code it also gives each its own PendingIntent.
        int notificationId = new Random().nextInt();
        // FLAG_IMMUTABLE keeps the wrapped intent from being changed by whoever fires it.
        // FLAG_UPDATE_CURRENT refreshes the extras if a matching PendingIntent already exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId,
                buildPushIntent(context, item),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        StringBuilder soundUri = new StringBuilder(100);
        // Builds an android.resource URI from the package name and the raw resource id of the
        // sound file.
        soundUri.append("android.resource://")
                .append(context.getPackageName())
                .append("/")
                .append(R.raw.income);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,
                PushNotificationChannel.ensure(context))
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS |
                        Notification.DEFAULT_VIBRATE)
                .setSound(Uri.parse(soundUri.toString()));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context
                .NOTIFICATION_SERVICE);
        // Posted under the same random id that served as the PendingIntent request code.
        manager.notify(notificationId, mBuilder.build());
    }

    public static Intent buildPushIntent(Context context, NewsPushItem item) {

        Intent intent = new Intent(context, NewsWebViewActivity.class);

        // Only id, url, type and title are carried over, and the push item's type becomes the
        // entity's category.
        NewsEntity newsEntity = new NewsEntity();
        newsEntity.setId(item.id);
        newsEntity.setUrl(item.url);
        newsEntity.setCategory(item.type);
        newsEntity.setTitle(item.title);

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_news_entity", newsEntity);
        bundle.putBoolean("extra_push", true);

        intent.putExtras(bundle);
        // Lets callers start this intent directly from a non-Activity Context, as the else branch
        // of openPushFromJson does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }
}
