/*
 * Collects a feedback message and a QQ number, checks them, sends them through UserApi and closes
 * the screen once the user confirms the success dialog. onCreate inflates the layout and wires the
 * three click handlers. It then loads the QQ group key and group name from UserPrefs into static
 * fields. The join-group handler reads these fields only when it is clicked, so loading them after
 * the listeners are attached still works. Every alert goes through showDialog, and joining a group
 * goes through openQqGroupChat, which reports whether the QQ app could be launched.
 */
package com.app.pocketmoney.business.feedback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.core.UserApi;
import app.dialog.DialogConfirmListener;
import app.dialog.DialogUtils;
import app.prefs.UserPrefs;
import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;
import util.common.MoneyFormatter;

public class FeedbackActivity extends BaseActivity {
    /**
     * Static, so the value loaded by the most recently created instance is shared by every
     * instance of this class; the handlers read it at click time, not when they are attached.
     */
    public static String qqGroupKey;
    public static String qqGroupName;

    public final void setupListeners() {
        findViewById(R.id.feedback_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String feedbackQQ = ((EditText) findViewById(R.id.qq)).getText().toString();
                        String content = ((EditText) findViewById(R.id.content)).getText().toString();

                        // Content is checked first, so an empty message shows the content prompt
                        // even when the QQ number is also invalid; text made only of spaces is not
                        // equal to "" and passes this check.
                        if (content.equals("")) {
                            showDialog(R.string.alert_default_title, R.string.feedback_need_input_content, R.string.confirm, null);
                        } else if (!MoneyFormatter.isValidQq(feedbackQQ)) {
                            showDialog(R.string.alert_default_title, R.string.feedback_need_input_qq, R.string.confirm, null);
                        } else {
                            // The request is fired and the success dialog is shown right away;
                            // nothing here waits for or inspects a send result.
                            UserApi.sendFeedback(content, feedbackQQ);
                            showDialog(
                                    R.string.alert_default_title,
                                    R.string.feedback_success,
                                    R.string.confirm,
                                    new DialogConfirmListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            // The form closes only from the success dialog's
                                            // confirm button; the two validation dialogs pass a
                                            // null listener and leave the form open for
                                            // correction.
                                            finish();
                                        }
                                    }
                            );
                        }
                    }
                });
        findViewById(R.id.join_qq_group_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a failed launch the message is formatted with qqGroupName, which
                        // onCreate loaded from UserPrefs.getQqGroupNumber.
                        if (!openQqGroupChat(qqGroupKey)) {
                            showDialog(
                                    R.string.alert_default_title,
                                    getString(R.string.join_qq_group_failed, qqGroupName),
                                    R.string.alert_ok_i_know,
                                    null);
                        }
                    }
                });

        TextView contractNotice = (TextView) findViewById(R.id.contract_alert);
        // The string resource is parsed as HTML so its markup is rendered; the click listener is
        // on the whole TextView, not on a link span, so a tap anywhere opens the service page.
        contractNotice.setText(Html.fromHtml(getString(R.string.contract_alert_in_feedback)));
        contractNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.start(FeedbackActivity.this, null, "http://app.example/service.html", true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setupListeners();
        qqGroupKey = UserPrefs.getQqGroupKey();
        qqGroupName = UserPrefs.getQqGroupNumber();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    /**
     * title, message and okTitle are typed Object because callers here pass either string resource
     * ids or, for the join-group failure, an already formatted String.
     */
    public final void showDialog(Object title, Object message, Object okTitle, DialogConfirmListener onConfirm) {
        DialogUtils.createAlertDialog(this, title, message, okTitle, false, onConfirm).show();
    }

    /****************
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public final boolean openQqGroupChat(String key) {
        Intent intent = new Intent();
        // The group key is appended as is at the very end of the URI; the Intent names no
        // component, so the system picks whichever app handles this scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // When no app can handle the URI, startActivity throws ActivityNotFoundException; the
            // broad catch turns that into false, which the click handler shows as the failure
            // dialog.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
