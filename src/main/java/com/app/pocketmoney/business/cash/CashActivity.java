/*
 * Hosts the cash screen: launch starts this activity, and onCreate sets the layout and puts one
 * CashFragment into the content frame under a fixed tag.
 */
package com.app.pocketmoney.business.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.app.pocketmoney.base.BaseActivity;
import com.smallgoal.luck.release.R;

import app.net.params.FragmentHelper;
import app.presenter.cash.CashFragment;

public class CashActivity extends BaseActivity {

    public CashFragment cashFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CashActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cash);
        // Looking the fragment up by tag first means that, when the activity is recreated, the
        // fragment manager's restored CashFragment is reused instead of a second one being added
        // on top.
        cashFragment = (CashFragment) getSupportFragmentManager().findFragmentByTag("tag_cash_fragment");
        if (cashFragment == null) {
            cashFragment = CashFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), cashFragment,
                    R.id.contentFrame, "tag_cash_fragment");
        }
    }
}
