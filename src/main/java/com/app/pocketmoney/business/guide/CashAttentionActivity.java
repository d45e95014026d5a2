/*
 * Shows a cash notice page whose single button tries to open a QQ group chat through the QQ app
 * and falls back to a dialog naming the group when that fails. onCreate reads the group key and
 * name from UserPrefs into static fields shared by every instance before it attaches the listener.
 * The launch logic is the same as openQqGroupChat in FeedbackActivity.
 */
package com.app.pocketmoney.business.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.dialog.DialogUtils;
import app.prefs.UserPrefs;
import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

public class CashAttentionActivity extends BaseActivity {

    public static String qqGroupKey;
    public static String qqGroupName;

    /****************
     * 发起添加群流程。
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public final boolean openQqGroupChat(String key) {
        Intent intent = new Intent();
        // The key is appended unchanged at the end of the URI; with no explicit component,
        // resolution is left to whichever installed app handles this scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // If nothing can handle the URI, startActivity throws and the catch returns false,
            // which the click handler turns into the failure dialog.
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_attention);

        qqGroupKey = UserPrefs.getQqGroupKey();
        qqGroupName = UserPrefs.getQqGroupNumber();

        findViewById(R.id.join_qq_group_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!openQqGroupChat(qqGroupKey)) {
                            // The dialog gets a null confirm listener, so dismissing it leaves
                            // this screen open; the false argument matches what
                            // FeedbackActivity.showDialog passes.
                            DialogUtils.showConfirmDialog(
                                    CashAttentionActivity.this,
                                    R.string.alert_default_title,
                                    getString(R.string.join_qq_group_failed, qqGroupName),
                                    R.string.alert_ok_i_know,
                                    false,
                                    null);
                        }
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CashAttentionActivity.class);
        context.startActivity(intent);
    }
}
