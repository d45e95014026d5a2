/*
 * Bottom-anchored share picker that sends title, content, link and picture to one of four
 * messaging targets, or shares to one target automatically. newInstanceWithMethod stores the
 * inputs in the arguments Bundle, and onCreate reads them back, substituting a default picture.
 * onResume loads a daily share config until one arrives, fills dailyShare and shareApp (falling
 * back to buildDefaultShareApp), and, when shareType is set, hides the picker and runs
 * dispatchShareType. Otherwise a tap on a target runs its share method and dismisses the dialog.
 * Each share method picks a share style — the explicit shareMethod first, then the config's
 * per-target value, else "THIRD_WEB" — and reports start and sometimes end to a host activity
 * implementing Listener.
 */
package app.dialog.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.app.pocketmoney.app.MyApplication;
import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.smallgoal.luck.release.R;

import app.mobile.main.listener.DataCallback;
import app.net.params.ShareUtils;
import app.core.ToastUtils;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import d.a.a.m.image.ImageLoadCallback;
import d.a.a.m.image.ImageLoader;
import app.dialog.LoadingDialog;
import app.net.params.AppInstallChecker;

/**
 * 对话框：分享对话框
 * 根据分享配置确定分享的方式（官方方式或第三方App方式）。
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARGS_TITLE = "args_title";
    private static final String ARGS_CONTENT = "args_content";
    private static final String ARGS_URL = "args_url";
    private static final String ARGS_PIC_URL = "args_pic_url";
    private static final String ARGS_SHARE_TYPE = "args_share_type";
    private static final String ARGS_SHARE_METHOD = "args_share_method";
    /**
     * Used only when ARGS_PIC_URL is null; an empty string is kept as given.
     */
    private static final String DEFAULT_PIC_URL = "http://download.example/image/icon_share.png"; // 默认分享图片

    /**
     * Set in onAttach only when the host activity implements Listener. When it is null,
     * reportShareStart and reportShareEnd do nothing.
     */
    public Listener callback;
    public UserInfoCache dailyShareLoader;

    public String title;
    public String content;
    public String url;
    public String picUrl;
    /**
     * One of "share_type_moments", "share_type_wechat", "share_type_qzone" or "share_type_qq".
     * When non-empty, the picker is hidden and the share runs by itself.
     */
    public String shareType; // share_type_xxx
    /**
     * TextUtils.isEmpty treats both null and "" as unset, and then the config or "THIRD_WEB"
     * decides.
     */
    public String shareMethod; // 默认为空，设置后优先使用此分享方法
    /**
     * Stays null until a load returns a non-null entity. While it is null, every onResume starts
     * another load.
     */
    public DailyShareEntity dailyShare;
    /**
     * Comes from the config, or from buildDefaultShareApp when the config has none;
     * isShareAppAvailable checks it before the app-specific share paths use it.
     */
    public DailyShareEntity.ShareAppEntity shareApp;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the Activity overload of onAttach, so the callback can only come from an activity,
        // never from a parent fragment.
        if (activity instanceof Listener) {
            callback = (Listener) activity;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap, cancel included, falls through to dismissAllowingStateLoss right after the
        // share call returns, before any bitmap load it started has finished.
        switch (v.getId()) {
            case R.id.rl_wx_friend:
                shareToWechatFriend();
                break;
            case R.id.rl_friend_circle:
                shareToWechatMoments();
                break;
            case R.id.rl_qq_friend:
                shareToQq();
                break;
            case R.id.rl_qzone:
                shareToQzone();
                break;
            case R.id.cancel_share_btn:
                // nothing; just dismiss
                break;
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are expected to come from newInstanceWithMethod, which always sets a Bundle
        // with all six keys.
        title = getArguments().getString(ARGS_TITLE);
        content = getArguments().getString(ARGS_CONTENT);
        url = getArguments().getString(ARGS_URL);
        picUrl = getArguments().getString(ARGS_PIC_URL);
        shareType = getArguments().getString(ARGS_SHARE_TYPE);
        shareMethod = getArguments().getString(ARGS_SHARE_METHOD, null);
        // Only a missing picture URL is replaced; the share methods then pass picUrl to the image
        // loaders.
        if (picUrl == null) {
            picUrl = DEFAULT_PIC_URL;
        }

        // Built from the application context rather than the activity, and used by onResume for
        // the daily share load.
        dailyShareLoader = UserInfoCache.getInstance(
                MineCache.getInstance(),
                UserLocalSource.getInstance(MyApplication.getAppContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_share,
                container, false);

        // With an automatic shareType the target picker is hidden, so the user sees no choices
        // before dispatchShareType runs.
        if (!TextUtils.isEmpty(shareType)) {
            contentView.findViewById(R.id.container).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.rl_wx_friend).setOnClickListener(this);
        contentView.findViewById(R.id.rl_friend_circle).setOnClickListener(this);
        contentView.findViewById(R.id.rl_qq_friend).setOnClickListener(this);
        contentView.findViewById(R.id.rl_qzone).setOnClickListener(this);
        contentView.findViewById(R.id.cancel_share_btn).setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a load has set dailyShare, later resumes skip loading, and so also skip the
        // automatic dispatch.
        if (dailyShare == null) {
            dailyShareLoader.loadDailyShare(new UserInfoSource.DailyShareCallback() {
                @Override
                public void onSuccess(@Nullable DailyShareEntity dailyShareEntity) {
                    // A null entity keeps earlier values; shareApp then gets the default below.
                    if (dailyShareEntity != null) {
                        dailyShare = dailyShareEntity;
                        shareApp = dailyShare.getShareApp();
                    }

                    // Covers both a null entity and a config without a share app, so shareApp is
                    // non-null after each successful callback.
                    if (shareApp == null) {
                        shareApp = buildDefaultShareApp();
                    }

                    // Dispatch waits for the config so the share methods can read its per-target
                    // share method, and dispatchShareType dismisses the dialog afterwards.
                    if (!TextUtils.isEmpty(shareType)) {
                        dispatchShareType();
                    }
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Transparent background, full width, content height and bottom gravity make the
            // dialog sit like a sheet at the bottom of the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setWindowAnimations(
                    R.style.PopupAnimation);
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    public final void shareToQq() {
        // Without the app installed, only a toast is shown and no start is reported.
        if (AppInstallChecker.isAppInstalled("com.tencent.mobileqq")) {
            String curShareMethod = "THIRD_WEB";
            if (!TextUtils.isEmpty(this.shareMethod)) {
                curShareMethod = this.shareMethod;
            } else if (dailyShare != null && dailyShare.getShareMethod() != null) {
                // This value is not null-checked. A null falls past both equals checks into the
                // plain text share below.
                curShareMethod = dailyShare.getShareMethod().getQqFriend();
            }

            if ("THIRD_WEB".equals(curShareMethod)) {
                // "THIRD_WEB" opens a news-style share with picture and link, and no end is
                // reported for it.
                ShareUtils.openQqNewsShare(getActivity(), title, content, picUrl, url);
            } else if ("OFFICIAL_WEB".equals(curShareMethod)) {
                ShareEntity entity = ShareUtils.buildLinkShare(title, content, url, picUrl);
                ShareUtils.shareToQq(getActivity(), entity, new DataCallback<Object>() {
                    @Override
                    public void onResult(Object result) {
                        // Only this "OFFICIAL_WEB" path reports an end for QQ, when the share
                        // callback fires.
                        reportShareEnd("share_type_qq");
                    }
                }, null);
            } else {
                ShareUtils.shareTextToQq(getActivity(), title + "\n" + url);
            }

            // Reported for each style right after launching, without waiting for the share result.
            reportShareStart("share_type_qq");
        } else {
            ToastUtils.showShortToast(R.string.alert_uninstall_qq);
        }
    }

    public final void shareToQzone() {
        if (AppInstallChecker.isAppInstalled("com.tencent.mobileqq")) {
            // Qzone ignores shareMethod and the config and always uses a link share, reporting its
            // end from the callback.
            final ShareEntity entity = ShareUtils.buildLinkShare(title, content, url, picUrl);
            ShareUtils.shareToQzone(getActivity(), entity, new DataCallback<Object>() {
                @Override
                public void onResult(Object result) {
                    reportShareEnd("share_type_qzone");
                }
            }, null);

            reportShareStart("share_type_qzone");
        } else {
            ToastUtils.showShortToast(R.string.alert_uninstall_qq);
        }
    }

    public final void shareToWechatFriend() {
        if (AppInstallChecker.isAppInstalled("com.tencent.mm")) {
            String curShareMethod = "THIRD_WEB";
            if (!TextUtils.isEmpty(this.shareMethod)) {
                curShareMethod = this.shareMethod;
            } else if (dailyShare != null && dailyShare.getShareMethod() != null
                    && dailyShare.getShareMethod().getWechatFriend() != null) {
                curShareMethod = dailyShare.getShareMethod().getWechatFriend();
            }

            switch (curShareMethod) {
                case "OFFICIAL_TEXT":
                    // With an empty url only the title is sent; otherwise the text is title,
                    // newline, url.
                    if (TextUtils.isEmpty(url)) {
                        ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title);
                    } else {
                        ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title + "\n" + url);
                    }
                    break;

                case "OFFICIAL_IMAGE":
                    // The loading dialog covers the asynchronous bitmap load, and each callback
                    // dismisses it whatever the result.
                    LoadingDialog.showMessage(getActivity(), null);
                    // Builds a QR bitmap from picUrl and url. A null result shows a failure toast
                    // instead of sharing.
                    ShareUtils.loadQrBitmap(picUrl, url, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            if (result == null) {
                                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                            } else {
                                ShareUtils.shareBitmapToSession(MyApplication.getAppContext(), result);
                            }
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                case "OFFICIAL_WEB":
                    LoadingDialog.showMessage(getActivity(), null);
                    // loadBitmap substitutes a bundled icon when the download fails, so this
                    // callback always gets a bitmap from one of the two paths.
                    loadBitmap(picUrl, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            ShareEntity entity = ShareUtils.buildBitmapShare(title, content, result, url);
                            ShareUtils.shareEntityToSession(MyApplication.getAppContext(), entity);
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                // For friends this is the same text share as "OFFICIAL_TEXT"; shareApp is not used
                // here.
                case "THIRD_TEXT":
                    if (TextUtils.isEmpty(url)) {
                        ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title);
                    } else {
                        ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title + "\n" + url);
                    }
                    break;

                case "THIRD_IMAGE":
                    LoadingDialog.showMessage(getActivity(), null);
                    ShareUtils.loadQrBitmap(picUrl, url, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            // Uses the app-specific bitmap share only when shareApp is usable and
                            // the QR bitmap loaded. Otherwise it falls back to sharing title and
                            // url as text.
                            if (isShareAppAvailable() && result != null) {
                                ShareUtils.shareBitmapToSessionWithApp(MyApplication.getAppContext(), result, shareApp);
                            } else {
                                ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title + "\n" + url);
                            }
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                case "THIRD_WEB":
                    // Availability is checked before loading, so without a usable shareApp the
                    // text share runs at once with no loading dialog.
                    if (isShareAppAvailable()) {
                        LoadingDialog.showMessage(getActivity(), null);
                        loadBitmap(picUrl, new DataCallback<Bitmap>() {
                            @Override
                            public void onResult(Bitmap result) {
                                ShareEntity entity = ShareUtils.buildBitmapShare(title, content, result, url);
                                ShareUtils.shareEntityToSessionWithApp(MyApplication.getAppContext(), entity, shareApp);
                                LoadingDialog.dismissCurrent();
                            }
                        });
                    } else {
                        ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title + "\n" + url);
                    }
                    break;

                // Unknown method strings share title and url as text.
                default:
                    ShareUtils.shareTextToWechatImgUi(MyApplication.getAppContext(), title + "\n" + url);
                    break;
            }

            // Reported once for each style after the switch, even when the share itself is still
            // loading.
            reportShareStart("share_type_wechat");
        } else {
            ToastUtils.showShortToast(R.string.alert_uninstall_wechat);
        }
    }

    public final void shareToWechatMoments() {
        if (AppInstallChecker.isAppInstalled("com.tencent.mm")) {
            // Same selection as shareToWechatFriend but reading the config's moment value; the
            // branches below use timeline calls.
            String curShareMethod = "THIRD_WEB";
            if (!TextUtils.isEmpty(this.shareMethod)) {
                curShareMethod = this.shareMethod;
            } else if (dailyShare != null && dailyShare.getShareMethod() != null
                    && dailyShare.getShareMethod().getWechatMoment() != null) {
                curShareMethod = dailyShare.getShareMethod().getWechatMoment();
            }

            switch (curShareMethod) {
                case "OFFICIAL_TEXT":
                    if (TextUtils.isEmpty(url)) {
                        ShareUtils.shareTextToTimeline(MyApplication.getAppContext(), title);
                    } else {
                        ShareUtils.shareTextToTimeline(MyApplication.getAppContext(), title + "\n" + url);
                    }
                    break;

                case "OFFICIAL_IMAGE":
                    LoadingDialog.showMessage(getActivity(), null);
                    ShareUtils.loadQrBitmap(picUrl, url, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            if (result == null) {
                                ToastUtils.showLongToast(R.string.toast_request_share_content_failed);
                            } else {
                                ShareUtils.shareBitmapToTimeline(MyApplication.getAppContext(), result);
                            }
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                case "OFFICIAL_WEB":
                    LoadingDialog.showMessage(getActivity(), null);
                    loadBitmap(picUrl, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            ShareEntity entity = ShareUtils.buildBitmapShare(title, content, result, url);
                            ShareUtils.shareEntityToTimeline(MyApplication.getAppContext(), entity);
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                case "THIRD_TEXT":
                    if (TextUtils.isEmpty(url)) {
                        // Unlike the friend path, "THIRD_TEXT" here passes shareApp directly
                        // without calling isShareAppAvailable.
                        ShareUtils.shareTextToTimelineWithApp(MyApplication.getAppContext(), title, shareApp);
                    } else {
                        ShareUtils.shareTextToTimelineWithApp(MyApplication.getAppContext(), title + "\n" + url, shareApp);
                    }
                    break;

                case "THIRD_IMAGE":
                    LoadingDialog.showMessage(getActivity(), null);
                    ShareUtils.loadQrBitmap(picUrl, url, new DataCallback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            if (isShareAppAvailable() && result != null) {
                                ShareUtils.shareBitmapToTimelineWithApp(MyApplication.getAppContext(), result, shareApp);
                            } else {
                                // The fallback shares title and url as plain timeline text.
                                ShareUtils.shareTextToWechatTimeline(MyApplication.getAppContext(), title + "\n" + url);
                            }
                            LoadingDialog.dismissCurrent();
                        }
                    });
                    break;

                case "THIRD_WEB":
                    if (isShareAppAvailable()) {
                        LoadingDialog.showMessage(getActivity(), null);
                        loadBitmap(picUrl, new DataCallback<Bitmap>() {
                            @Override
                            public void onResult(Bitmap result) {
                                ShareEntity entity = ShareUtils.buildBitmapShare(title, content, result, url);
                                ShareUtils.shareEntityToTimelineWithApp(MyApplication.getAppContext(), entity, shareApp);
                                LoadingDialog.dismissCurrent();
                            }
                        });
                    } else {
                        ShareUtils.shareTextToWechatTimeline(MyApplication.getAppContext(), title + "\n" + url);
                    }
                    break;

                default:
                    ShareUtils.shareTextToWechatTimeline(MyApplication.getAppContext(), title + "\n" + url);
                    break;
            }

            // No end is ever reported for moments or friends; only start.
            reportShareStart("share_type_moments");
        } else {
            ToastUtils.showShortToast(R.string.alert_uninstall_wechat);
        }
    }

    /**
     * Short-circuit order keeps a null shareApp from being dereferenced, and an empty app id fails
     * before the install check runs.
     */
    public final boolean isShareAppAvailable() {
        return shareApp != null
                && !TextUtils.isEmpty(shareApp.getAppid())
                && AppInstallChecker.isAppInstalled(shareApp.getPackageName());
    }

    /**
     * Fallback used when the config has no share app. Its values are fixed here, and
     * isShareAppAvailable still checks them before the app-specific paths use them.
     */
    public final DailyShareEntity.ShareAppEntity buildDefaultShareApp() {
        DailyShareEntity.ShareAppEntity entity = new DailyShareEntity.ShareAppEntity();
        entity.setAppid("YOUR_WECHAT_APP_ID");
        entity.setPackageName("com.tencent.mobileqq");
        entity.setSdkVersion("620756998");
        return entity;
    }

    /**
     * The callback runs exactly once for each download outcome the loader reports: with the
     * downloaded image, or with the bundled pocket_money_icon on failure.
     */
    public final void loadBitmap(final String bitmapUrlString, final DataCallback<Bitmap> callback) {
        ImageLoader.downloadBitmap(bitmapUrlString, new ImageLoadCallback() {
            @Override
            public void onSuccess(String imageUri, Bitmap loadedImage) {
                callback.onResult(loadedImage);
            }

            @Override
            public void onFailure(Exception e, String imageUri) {
                Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.drawable.pocket_money_icon);
                callback.onResult(bitmap);
            }
        });
    }

    /**
     * Null-safe: the report is dropped when the host activity does not implement Listener.
     */
    public final void reportShareStart(String shareType) {
        if (callback != null) {
            callback.onShareStart(shareType);
        }
    }

    public final void reportShareEnd(String shareType) {
        if (callback != null) {
            callback.onShareEnd(shareType);
        }
    }

    /**
     * Called only with a non-empty shareType. An unknown value shares nothing, and the dialog is
     * dismissed in every case.
     */
    public final void dispatchShareType() {
        switch (shareType) {
            case "share_type_moments":
                shareToWechatMoments();
                break;
            case "share_type_wechat":
                shareToWechatFriend();
                break;
            case "share_type_qzone":
                shareToQzone();
                break;
            case "share_type_qq":
                shareToQq();
                break;
        }

        dismissAllowingStateLoss();
    }

    public static ShareDialog newInstance(String title, String content, String url, String picUrl, String shareType) {
        // Same as newInstanceWithMethod with no forced share method, so the config or "THIRD_WEB"
        // decides.
        return newInstanceWithMethod(title, content, url, picUrl, shareType, null);
    }

    /**
     * Every input goes into the arguments Bundle, so the framework restores it if it recreates the
     * fragment, and onCreate reads it back.
     */
    public static ShareDialog newInstanceWithMethod(String title, String content, String url, String picUrl, String shareType, String shareMethod) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putString(ARGS_TITLE, title);
        args.putString(ARGS_CONTENT, content);
        args.putString(ARGS_URL, url);
        args.putString(ARGS_PIC_URL, picUrl);
        args.putString(ARGS_SHARE_TYPE, shareType);
        args.putString(ARGS_SHARE_METHOD, shareMethod);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Implemented by the host activity. type is one of the share_type_* strings passed by the
     * share methods.
     */
    public interface Listener {
        void onShareStart(String type);

        void onShareEnd(String type);
    }

}
