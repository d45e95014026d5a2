/*
 * Turns an action type plus URL into navigation from the given Activity. An empty type falls back
 * to the web view, a known type opens its screen or dialog, and an unknown one shows a toast. The
 * invitation action reads the daily share content held by AppData, so it only opens its dialog
 * after that data has been loaded.
 */
package app.net.params;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pocketmoney.business.lottery.LotteryActivity;
import com.app.pocketmoney.business.task.DailySignActivity;
import com.app.pocketmoney.business.task.NewUserTaskActivity;
import com.app.pocketmoney.business.web.BianXianMaoActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.core.ToastUtils;
import app.dialog.DialogHelper;
import util.common.EmptyUtils;

/**
 * 操作路由
 */
public class ActionRouter {
    /**
     * Each constant must equal the type string passed with an action; any other value falls
     * through to the default toast.
     */
    private static final String TYPE_INVITATION = "invitation";
    private static final String TYPE_WEB        = "web";
    private static final String TYPE_LOTTERY    = "lottery";
    private static final String TYPE_SIGN       = "sign";
    private static final String TYPE_SCRATCH    = "scratch";
    private static final String TYPE_NEW_USER   = "newUserTask";

    /**
     * 按类型跳转，类型为空时直接打开链接
     */
    public static void routeAction(Activity activity, String type, String url, String shareChannel) {
        // With no type, a non-empty url opens in NormalWebViewActivity and an empty url does
        // nothing. The switch below is only reached when EmptyUtils reports the type non-empty.
        if (EmptyUtils.isStringEmpty(type)) {
            if (!TextUtils.isEmpty(url)) {
                NormalWebViewActivity.start(activity, null, url, false);
            }
        } else {
            switch (type) {
                case TYPE_WEB:
                    // Unlike the empty-type branch, this passes url on without checking it.
                    NormalWebViewActivity.start(activity, null, url, false);
                    break;
                case TYPE_INVITATION:
                    // Without loaded daily share data the dialog has nothing to show, so a toast
                    // replaces it and the method returns at once.
                    if (AppData.getInstance().getDailyShare() == null) {
                        ToastUtils.showLongToast(R.string
                                .toast_request_share_content_failed);
                        return;
                    }
                    DialogHelper.showDailyShareDialog(activity,
                            AppData.getInstance().getDailyShare(), shareChannel);
                    break;
                case TYPE_LOTTERY:
                    activity.startActivity(new Intent(activity, LotteryActivity.class));
                    break;
                case TYPE_SIGN:
                    DailySignActivity.start(activity);
                    break;
                case TYPE_SCRATCH:
                    activity.startActivity(new Intent(activity, BianXianMaoActivity.class));
                    break;
                case TYPE_NEW_USER:
                    NewUserTaskActivity.start(activity);
                    break;
                default:
                    ToastUtils.showLongToast("功能开发中，敬请期待！");
                    break;
            }
        }
    }
}
