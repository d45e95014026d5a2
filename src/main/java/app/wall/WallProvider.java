/*
 * Base type for one offer-wall source. It stores the source key and declares loading app and
 * check-in lists through a WallCallback, downloading an app, and checking in to one.
 */
package app.wall;

import android.app.Activity;
import android.content.Context;

import com.app.pocketmoney.bean.wall.AppEntity;
import com.app.pocketmoney.bean.wall.AppEntityDownload;
import com.app.pocketmoney.bean.wall.SignEntity;
import com.app.pocketmoney.bean.wall.SignListEntity;

import app.account.AppCategoryMapper;

public abstract class WallProvider {

    public String appSource;

    public WallProvider(String appSource) {
        this.appSource = appSource;
    }

    /**
     * Recomputed from appSource on every call, so it follows any later change to that public
     * field.
     */
    public int getChannelId() {
        return AppCategoryMapper.getAppCategory(appSource);
    }

    public String getAppSource() {
        return appSource;
    }

    /**
     * 获取 APP 墙列表
     *
     * @param callback
     */
    public abstract void loadWallList(Context context, WallCallback<AppEntity> callback);

    /**
     * 获取签到列表
     *
     * @param callback
     */
    public abstract void loadSignList(Context context, WallCallback<SignListEntity> callback);

    /**
     * 下载 App
     *
     * @param activity
     * @param appDownload
     */
    public abstract void downloadApp(Activity activity, AppEntityDownload appDownload);

    /**
     * 签到
     *
     * @param activity
     * @param signEntity
     */
    public abstract void signApp(Activity activity, SignEntity signEntity);
}
