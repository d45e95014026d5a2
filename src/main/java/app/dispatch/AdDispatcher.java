package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.net.params.Logger2;
import app.sdk.core.common.service.task.report.ReportScheduler;

/**
 * Acts on one record: an installed package (record address) is launched, otherwise the record's
 * download link (url, else the success message that the wall shows as download url) is opened.
 * Each action is queued for ReportScheduler and sent at once.
 */
public class AdDispatcher {
    public static AdDispatcher instance;
    public final Context context;

    public AdDispatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new AdDispatcher(context);
        }
        return instance;
    }

    public void show(Activity activity, AdInfo adInfo, Callback callback) {
        boolean shown = false;
        try {
            DeviceReport record = adInfo == null ? null : adInfo.getRecord();
            if (record != null) {
                Context starter = activity != null ? activity : this.context;
                int action = 0;
                Intent intent = launchIntent(record.getAddress());
                if (intent != null) {
                    action = ReportScheduler.ACTION_LAUNCH;
                } else {
                    String link = record.getUrl();
                    if (TextUtils.isEmpty(link)) {
                        link = record.getSuccessMessage();
                    }
                    if (!TextUtils.isEmpty(link)) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        action = ReportScheduler.ACTION_OPEN_LINK;
                    }
                }
                if (intent != null) {
                    if (!(starter instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    starter.startActivity(intent);
                    shown = true;
                    ReportScheduler.add(record.getSourceId(), action);
                    ReportScheduler.start(this.context);
                }
            }
        } catch (Throwable e) {
            Logger2.logError(e);
        }
        if (callback != null) {
            callback.onShown(shown);
        }
    }

    public final Intent launchIntent(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return this.context.getPackageManager().getLaunchIntentForPackage(packageName);
        } catch (Throwable e) {
            return null;
        }
    }
}
