/*
 * Opens a static guide screen: start launches it from any Context, and onCreate only inflates the
 * guide layout, with no logic or state of its own.
 */
package com.app.pocketmoney.business.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

public class GuideActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
    }
}
