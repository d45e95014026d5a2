/*
 * Invitation dialog whose buttons share the invite to WeChat or QQ targets using the links in a
 * DailyShareEntity. The constructor binds every button to onClick and hides the targets for which
 * the entity has no usable link. onClick checks that the target app is installed, runs the share,
 * records analytics and refreshes the main page. The QQ and QQ Zone shares try several link kinds
 * in a fixed order, and the hiding rules match those orders, so a visible button always has at
 * least one non-empty link. Share buttons leave the dialog open; only the cancel button dismisses
 * it.
 */
package app.dialog.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.app.pocketmoney.bean.entity.DailyShareEntity;
import com.app.pocketmoney.bean.share.ShareEntity;
import com.app.pocketmoney.business.guide.InviteFriendActivity;
import com.app.pocketmoney.business.main.MainActivity;
import com.smallgoal.luck.release.R;

import app.core.AppData;
import app.net.params.ShareUtils;
import app.core.StoragePaths;
import app.core.ToastUtils;
import app.net.params.Analytics;
import app.net.params.AppInstallChecker;
import app.dialog.CustomAlertDialog;
import util.common.EmptyUtils;

/**
 * 邀请弹窗专用对话框
 * 该对话框的按钮在 布局文件： alert_invitation 里面
 */
public class InviteShareDialog extends CustomAlertDialog implements View.OnClickListener {

    /**
     * Supplies the per-target links read by bindButtons and the share methods. It and its
     * getArrLinks() must be non-null when the constructor runs bindButtons.
     */
    public final DailyShareEntity shareEntity;
    public final Activity activity;
    public final View rootView;
    /**
     * Optional; when set, each share also logs an extra event that embeds it.
     */
    public String inviteCode = null;

    /**
     * Fields are assigned before bindButtons runs, because bindButtons reads rootView and
     * shareEntity.
     */
    public InviteShareDialog(Activity activity, int theme, View rootView, DailyShareEntity entity) {
        super(activity, theme, rootView);
        this.activity = activity;
        this.rootView = rootView;
        this.shareEntity = entity;
        bindButtons();
    }

    /**
     * Inflates R.layout.alert_invitation and builds the dialog with the alert theme. inviteCode is
     * set after construction; only onClick reads it, so the constructor does not need it.
     */
    public static InviteShareDialog create(Activity activity, DailyShareEntity entity, String inviteCode) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.alert_invitation, null);
        InviteShareDialog dialog = new InviteShareDialog(activity, R.style.AlertDialog, rootView, entity);
        dialog.inviteCode = inviteCode;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Event names are the target prefix, then "_" and the group id. With an invite code, a
        // second event puts the code before that suffix. For example, group id 7 and invite code
        // "K1" give "INVITATION_ALERT_QQ_7" and "INVITATION_ALERT_QQK1_7".
        String groupId = "_" + AppData.getInstance().getGroupId();
        Integer wechatNotInstallTips = R.string.alert_uninstall_wechat;
        Integer qqNotInstallTips = R.string.alert_uninstall_qq;
        switch (v.getId()) {
            case R.id.btnWechatMoment:
                // If the app is missing, a toast appears and the method returns at once, so
                // nothing is shared, tracked or refreshed and the dialog stays open.
                if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                    ToastUtils.showShortToast(wechatNotInstallTips);
                    return;
                }
                // Shares the Moments picture wrapped by buildDefaultQrShare; bindButtons hides
                // this button when that picture is empty.
                ShareEntity entity = ShareUtils.buildDefaultQrShare(activity, shareEntity.getArrLinks().getWechatMomentPic());
                ShareUtils.shareEntityTextToTimeline(activity, entity);
                // Each event is sent through both trackEvent and trackUmengEvent.
                Analytics.trackEvent("INVITATION_ALERT_WECHAT_MOMENTS" + groupId);
                Analytics.trackUmengEvent("INVITATION_ALERT_WECHAT_MOMENTS" + groupId);
                if (inviteCode != null) {
                    Analytics.trackEvent("INVITATION_ALERT_WECHAT_MOMENTS" + inviteCode + groupId);
                    Analytics.trackUmengEvent("INVITATION_ALERT_WECHAT_MOMENTS" + inviteCode + groupId);
                }
                refreshMainPage();
                break;
            case R.id.btnWechat:
                if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
                    ToastUtils.showShortToast(wechatNotInstallTips);
                    return;
                }
                ShareEntity entity1 = ShareUtils.buildDefaultQrShare(activity, shareEntity.getArrLinks().getWechatFriendPic());
                ShareUtils.shareEntityToSession(activity, entity1);
                Analytics.trackEvent("INVITATION_ALERT_WECHAT_SESSION" + groupId);
                Analytics.trackUmengEvent("INVITATION_ALERT_WECHAT_SESSION" + groupId);
                if (inviteCode != null) {
                    Analytics.trackEvent("INVITATION_ALERT_WECHAT_SESSION" + inviteCode + groupId);
                    Analytics.trackUmengEvent("INVITATION_ALERT_WECHAT_SESSION" + inviteCode + groupId);
                }
                refreshMainPage();
                break;
            case R.id.btnQQZone:
                if (!AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showShortToast(qqNotInstallTips);
                    return;
                }
                shareToQqZone();
                Analytics.trackEvent("INVITATION_ALERT_QQ_ZONE" + groupId);
                Analytics.trackUmengEvent("INVITATION_ALERT_QQ_ZONE" + groupId);
                if (inviteCode != null) {
                    Analytics.trackEvent("INVITATION_ALERT_QQ_ZONE" + inviteCode + groupId);
                    Analytics.trackUmengEvent("INVITATION_ALERT_QQ_ZONE" + inviteCode + groupId);
                }
                refreshMainPage();
                break;
            case R.id.btnQQ:
                if (!AppInstallChecker.isInstalled("com.tencent.mobileqq")) {
                    ToastUtils.showShortToast(qqNotInstallTips);
                    return;
                }
                shareToQqFriend();
                Analytics.trackEvent("INVITATION_ALERT_QQ" + groupId);
                Analytics.trackUmengEvent("INVITATION_ALERT_QQ" + groupId);
                if (inviteCode != null) {
                    Analytics.trackEvent("INVITATION_ALERT_QQ" + inviteCode + groupId);
                    Analytics.trackUmengEvent("INVITATION_ALERT_QQ" + inviteCode + groupId);
                }
                refreshMainPage();
                break;
            case R.id.btnMore:
                // Opens the invite screen without tracking and without dismissing the dialog.
                InviteFriendActivity.start(getContext());
                break;
            case R.id.cancel_button:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs once from the constructor and wires all six buttons to onClick before hiding any of
     * them. Each WeChat button depends on a single picture. QQ Zone and QQ stay visible if any of
     * the four or five fields that shareToQqZone or shareToQqFriend read is non-empty.
     */
    public final void bindButtons() {
        rootView.findViewById(R.id.cancel_button).setOnClickListener(this);
        rootView.findViewById(R.id.btnWechatMoment).setOnClickListener(this);
        rootView.findViewById(R.id.btnQQZone).setOnClickListener(this);
        rootView.findViewById(R.id.btnWechat).setOnClickListener(this);
        rootView.findViewById(R.id.btnQQ).setOnClickListener(this);
        rootView.findViewById(R.id.btnMore).setOnClickListener(this);

        //隐藏不必要的分享按钮
        if (EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getWechatMomentPic())) {
            rootView.findViewById(R.id.btnWechatMoment).setVisibility(View.GONE);
        }
        if (EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getWechatFriendPic())) {
            rootView.findViewById(R.id.btnWechat).setVisibility(View.GONE);
        }
        if (EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZone())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneImageUrl())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneUrl())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneImage())) {
            rootView.findViewById(R.id.btnQQZone).setVisibility(View.GONE);
        }
        if (EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriend())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendText())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendImageUrl())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendUrl())
                && EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendImage())) {
            rootView.findViewById(R.id.btnQQ).setVisibility(View.GONE);
        }
    }


    /**
     * 分享到QQ好友
     */
    public final void shareToQqFriend() {
        // Fallback order is plain text, then a picture wrapped by buildDefaultQrShare, then the
        // locally stored network image, then a daily-share link, and last the qqFriend value as a
        // QR picture. The last branch runs only with a non-empty qqFriend, since bindButtons hides
        // the button otherwise.
        if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendText())) { //文字分享
            ShareUtils.shareTextToQq(activity, shareEntity.getArrLinks().getQqFriendText());
        } else if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendImage())) {
            ShareEntity entity1 = ShareUtils.buildDefaultQrShare(activity, shareEntity.getArrLinks().getQqFriendImage());
            ShareUtils.shareImageEntityToQq(activity, entity1);
        } else if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendImageUrl())) { // 网络图分享
            ShareEntity entity1 = new ShareEntity();
            // Shares a fixed file under StoragePaths.getXiguaDir() instead of the URL itself, so
            // that file must already exist when this branch runs.
            entity1.setImagePath(StoragePaths.getXiguaDir() + "qqFriendImage.png");
            ShareUtils.shareImageEntityToQq(activity, entity1);
        } else if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqFriendUrl())) {
            // Builds the share from the entity's daily-share data combined with the QQ friend URL;
            // the two null arguments go to ShareUtils.shareToQq as they are.
            ShareEntity realShortAppShare = ShareUtils.buildDailyShare(shareEntity.getDailyShare(), shareEntity.getArrLinks().getQqFriendUrl());
            ShareUtils.shareToQq(activity, realShortAppShare, null, null);
        } else {
            ShareEntity entity1 = ShareUtils.buildDefaultQrShare(activity, shareEntity.getArrLinks().getQqFriend());
            ShareUtils.shareImageEntityToQq(activity, entity1);
        }
    }



    /**
     * 分享到QQ空间
     */
    public final void shareToQqZone() {
        // Tries four options in order: a picture, the locally stored network image, the link URL,
        // and finally the qqZone value as a daily-share link. bindButtons keeps the button visible
        // only when one of these is non-empty.
        if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneImage())) {
            ShareEntity entity1 = ShareUtils.buildDefaultQrShare(activity, shareEntity.getArrLinks().getQqZoneImage());
            ShareUtils.shareToQqWithImage(activity, entity1);
        } else if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneImageUrl())) { // 分享网络图
            ShareEntity entity = new ShareEntity();
            // As in the QQ friend case, this reads a fixed local file rather than the URL, so the
            // file has to be in place first.
            entity.setImagePath(StoragePaths.getXiguaDir() + "qqZoneImage.png");
            ShareUtils.shareToQqWithImage(activity, entity);
        } else if (!EmptyUtils.isStringEmpty(shareEntity.getArrLinks().getQqZoneUrl())) {
            ShareEntity realShortAppShare = ShareUtils.buildDailyShare(shareEntity.getDailyShare(), shareEntity.getArrLinks().getQqZoneUrl());
            ShareUtils.shareToQzone(activity, realShortAppShare, null, null);
        } else {
            ShareEntity realShortAppShare = ShareUtils.buildDailyShare(shareEntity.getDailyShare(), shareEntity.getArrLinks().getQqZone());
            ShareUtils.shareToQzone(activity, realShortAppShare, null, null);
        }
    }


    /**
     * Skipped when MainActivity.getInstance() is null; otherwise asks the main page to refresh its
     * presenter after each completed share call.
     */
    public final void refreshMainPage() {
        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().refreshPresenter();
        }
    }


}
