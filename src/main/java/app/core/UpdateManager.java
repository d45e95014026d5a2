package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pocketmoney.bean.entity.UpdateEntity;
import com.app.pocketmoney.service.DownloaderService;
import com.smallgoal.luck.release.R;

import app.dialog.DialogHelper;
import app.mobile.main.core.state.holder.AppConfigHolder;
import app.mobile.main.listener.DataCallback;
import app.net.params.Logger2;
import d.a.a.net.callback.BaseCallback;

/**
 * 版本更新：向服务端查询（UserApi.checkUpdate），有新版本时弹出更新对话框，确认后由
 * DownloaderService 下载并安装。登录配置里带了更新链接（LoginObj.updateUrl）时是强制更新，
 * 对话框不能关闭；否则可以选择以后再说。
 */
public class UpdateManager {
    public static final String TAG = "__PM." + UpdateManager.class.getSimpleName();

    /**
     * 用户主动检查：请求失败时提示网络错误。
     */
    public static void checkUpdate(Activity activity) {
        check(activity, false);
    }

    /**
     * 启动时检查：失败时不提示。可以在任何线程调用。
     */
    public static void checkUpdateSilently(Activity activity) {
        check(activity, true);
    }

    public static void check(final Activity activity, final boolean silently) {
        UserApi.checkUpdate(activity, new BaseCallback<UpdateEntity>(UpdateEntity.class) {
            @Override
            public void onSuccess(String url, UpdateEntity result, int code) {
                if (activity.isFinishing() || result == null || result.getUpdateDetail() == null
                        || TextUtils.isEmpty(result.getUpdateDetail().getUpdateUrl())) {
                    Logger2.logInfo(TAG, "no update");
                    return;
                }
                showUpdateDialog(activity, result);
            }

            @Override
            public void onError(String tag, int code) {
                Logger2.logInfo(TAG, "checkUpdate onError : " + code);
                if (!silently) {
                    ToastUtils.showNetworkError();
                }
            }
        });
    }

    public static void showUpdateDialog(final Activity activity, UpdateEntity updateEntity) {
        if (AppConfigHolder.get() != null && !TextUtils.isEmpty(AppConfigHolder.get().getUpdateUrl())) {
            DialogHelper.showForceUpdateDialog(activity, updateEntity, new DataCallback<String>() {
                @Override
                public void onResult(String downloadUrl) {
                    startDownload(activity, downloadUrl);
                }
            });
        } else {
            DialogHelper.showOptionalUpdateDialog(activity, updateEntity, new DataCallback<Object>() {
                @Override
                public void onResult(Object result) {
                    // A String is the update URL (confirm); the UpdateEntity itself means "later".
                    if (result instanceof String) {
                        startDownload(activity, (String) result);
                    }
                }
            });
        }
    }

    public static void startDownload(Activity activity, String downloadUrl) {
        Intent intent = new Intent(activity, DownloaderService.class);
        intent.putExtra("appName", activity.getString(R.string.app_name));
        intent.putExtra("appPackageName", activity.getPackageName());
        intent.putExtra("appDownloadUrl", downloadUrl);
        activity.startService(intent);
    }
}
