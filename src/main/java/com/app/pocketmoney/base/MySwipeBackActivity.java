package com.app.pocketmoney.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import ext.swipe.back.lib.app.SwipeBackHelper;
import ext.swipe.back.lib.app.SwipeBackHost;

public class MySwipeBackActivity extends AppCompatActivity implements SwipeBackHost {
    public SwipeBackHelper swipeHelper;
    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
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
}
