/*
 * Waits for the user to follow the official account inside WeChat and confirms it with the server.
 * The follow button opens WeChat. onResume asks UserApi.hasSubscribe each time the screen comes to
 * the foreground, so coming back from WeChat triggers a new check. firstCheck stops a failure
 * dialog from appearing on the result that arrives right after opening. The success dialog
 * finishes the activity when it is dismissed. The failure dialog's confirm reopens WeChat, and the
 * next resume checks again.
 */
package com.app.pocketmoney.business.cash.bind;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.cash.CheckSubscribeEntity;
import com.smallgoal.luck.release.R;

import app.core.ToastUtils;
import app.core.UserApi;
import d.a.a.net.callback.BaseCallback;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;
import app.net.params.AppInstallChecker;

public class CashBindWechatAuthActivity extends BaseActivity implements View.OnClickListener {

    public TextView nicknameText;
    // The first subscription check after opening shows no failure dialog
    public boolean firstCheck = true;

    public static void start(Context context) {
        Intent intent = new Intent(context, CashBindWechatAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash_bind_wechat_auth);

        nicknameText = (TextView)findViewById(R.id.follow_tips_nickname_text);
        nicknameText.setText(Html.fromHtml(getString(R.string.cash_wechat_follow_tips1)));

        findViewById(R.id.wechat_follow_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wechat_follow_btn) {
            openWechat();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on first display right after onCreate and again after every return, for example
        // from WeChat. Each run sends a new request.
        UserApi.hasSubscribe(new BaseCallback<CheckSubscribeEntity>(CheckSubscribeEntity.class) {
            @Override
            public void onSuccess(String reqCode, CheckSubscribeEntity response, int headStatus) {
                // Returning here skips clearing firstCheck, so the next result still counts as the
                // first and shows no failure dialog.
                if (response == null) {
                    return;
                }

                if (response.getSubscribe() == 1) {
                    showSuccessDialog();
                } else {
                    if (!firstCheck) {
                        showAuthFailDialog();
                    }
                }

                // When the server sends a nickname, the tips text is rebuilt around it. Otherwise
                // the default text set in onCreate stays.
                if (!TextUtils.isEmpty(response.getNickName())) {
                    nicknameText.setText(Html.fromHtml(getString(R.string.cash_wechat_follow_tips1_nickname,
                            response.getNickName())));
                }

                firstCheck = false;
            }

            @Override
            public void onFailure(String reqCode, int headStatus) {
                // A failed request also ends the first-check grace period, so the next
                // unsubscribed result shows the failure dialog.
                firstCheck = false;
            }
        });
    }

    public final void openWechat() {
        // The installed check comes first because starting an explicit component that is not
        // installed would throw ActivityNotFoundException.
        if (!AppInstallChecker.isInstalled("com.tencent.mm")) {
            ToastUtils.showShortToast(R.string.alert_uninstall_wechat);
        } else {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");

            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK opens WeChat in its own task rather than stacking it on this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);

            startActivity(intent);
        }
    }

    public final void showSuccessDialog() {
        Dialog dialog = DialogUtils.createAlertDialog(this, "恭喜授权成功！",
                "您已在公众号授权成功，零钱可提现到微信了", R.string.alert_ok_i_know, true, new DialogConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        // Any dismissal, including the one from the confirm button, finishes this screen, so a
        // successful authorization always leaves it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CashBindWechatAuthActivity.this.finish();
            }
        });

        dialog.show();
    }

    public final void showAuthFailDialog() {
        Dialog dialog = DialogUtils.createAlertDialogWithFlag(this, "授权失败",
                "您还未关注微信公众号", R.string.alert_retry_once_more, true, true, new DialogConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        dialog.dismiss();

                        // Reopening WeChat sends the user back to follow the account. When they
                        // return, onResume checks the subscription again.
                        openWechat();
                    }
                });

        dialog.show();
    }
}
