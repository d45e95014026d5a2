package com.app.pocketmoney.business.duiba;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.pocketmoney.business.web.NormalWebViewActivity;

/**
 * 兑吧提现页：NormalWebViewActivity 打开 extra "url"，标题栏用 "navColor" 作背景色、
 * "titleColor" 作标题颜色。
 */
public class DuibaCashActivity extends NormalWebViewActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // NormalWebViewActivity loads the page named by its own extra key.
        intent.putExtra("extra_url", intent.getStringExtra("url"));
        super.onCreate(savedInstanceState);

        String navColor = intent.getStringExtra("navColor");
        String titleColor = intent.getStringExtra("titleColor");
        if (!TextUtils.isEmpty(navColor)) {
            toolbar.setBackgroundColor(Color.parseColor(navColor));
        }
        if (!TextUtils.isEmpty(titleColor)) {
            toolbar.setTitleTextColor(Color.parseColor(titleColor));
        }
    }
}
