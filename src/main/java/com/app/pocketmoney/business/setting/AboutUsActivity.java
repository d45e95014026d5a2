package com.app.pocketmoney.business.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.business.web.NormalWebViewActivity;
import com.smallgoal.luck.release.R;

import app.lib.core.common.system.info.AppInfo;

/**
 * 关于我们：应用名、版本号，用户协议和隐私政策的链接。
 */
public class AboutUsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.version_display)).setText(getString(R.string.app_name) + " V" + AppInfo.getVersionName());
        findViewById(R.id.contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.start(AboutUsActivity.this, null, "file:///android_asset/agreement.html", true);
            }
        });
        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWebViewActivity.start(AboutUsActivity.this, null, "file:///android_asset/privacy.html", true);
            }
        });
    }
}
