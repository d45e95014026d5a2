/*
 * AppCompatActivity base that attaches a SwipeBackHelper so a page can be closed by swiping from
 * the screen edge. The helper is created in onCreate after super.onCreate and notified again in
 * onPostCreate. getSwipeBackLayout and setSwipeBackEnable therefore work only once onCreate has
 * run.
 */
package com.app.pocketmoney.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ext.swipe.back.lib.app.SwipeBackHelper;
import ext.swipe.back.lib.app.SwipeBackHost;
import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class MySwipeBackActivity extends AppCompatActivity implements SwipeBackHost {
    public SwipeBackHelper swipeHelper;
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views missing from the activity hierarchy are looked up through the swipe helper, but
        // only once it exists.
        if (v == null && swipeHelper != null)
            return (View) swipeHelper.findViewById(id);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    /** 关掉后从屏幕边缘滑动不再关闭页面。 */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }
}
