/*
 * Shows the user's coin balance above a tabbed ViewPager. startWithPosition puts the wanted tab in
 * the POSITION extra. onCreate reads that extra, builds the UserInfoCache presenter and then calls
 * initViews, which must run after tabPosition is set because it selects the tab. Each onResume
 * asks the presenter for the balance again; on success updateCoinViews writes the coin counts, the
 * exchange rate and the coins converted to money, and a failed load leaves the views as they were.
 */
package com.app.pocketmoney.business.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import app.adapter.MainPagerAdapter;
import app.data.cache.MineCache;
import app.data.local.UserLocalSource;
import app.net.params.Logger2;
import app.repository.UserInfoCache;
import app.repository.UserInfoSource;
import com.app.pocketmoney.base.BaseActivity;
import com.app.pocketmoney.bean.entity.BalanceEntity;
import com.smallgoal.luck.release.R;
import util.common.NumberUtils;

public class IncomeActivity extends BaseActivity {

    public TabLayout tabLayout;
    // 今日金币
    public TextView todayCoinTv;
    // 兑换比率
    public TextView exchangeRateTv;
    // 剩余金币
    public TextView remainingCoinTv;
    // 金币换算成人民币
    public TextView coinToMoneyTv;
    // 所有金币
    public TextView totalCoinTv;

    /**
     * Obtained from UserInfoCache.getInstance with MineCache and the local user source; onResume
     * needs it, so it is assigned in onCreate.
     */
    public UserInfoCache presenter;

    public int tabPosition;

    public final void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The tabs are built from this adapter's pages by setupWithViewPager below, so the number
        // of tabs follows the adapter.
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), this));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        todayCoinTv = (TextView) findViewById(R.id.today_coin_tv);
        exchangeRateTv = (TextView) findViewById(R.id.exchange_rate_tv);
        remainingCoinTv = (TextView) findViewById(R.id.remaining_coin_tv);
        coinToMoneyTv = (TextView) findViewById(R.id.coin_to_money_tv);
        totalCoinTv = (TextView) findViewById(R.id.total_coin_tv);
        // Only positions 0 and 1 select a tab. Any other value, and 1 while the adapter shows a
        // single page (no second tab), leaves the TabLayout's default selection.
        switch (tabPosition) {
            case 0: {
                TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
                tab.select();
            }
            break;
            case 1: {
                TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_behavior);
        // Defaults to 0 when the extra is missing, for example when the activity is launched
        // without startWithPosition.
        tabPosition = getIntent().getIntExtra("POSITION", 0);
        presenter = UserInfoCache.getInstance(MineCache.getInstance(), UserLocalSource.getInstance(activity));
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just on creation; onFailure is empty, so a failed load keeps
        // the numbers from the last successful one.
        presenter.loadBalance(new UserInfoSource.BalanceCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(BalanceEntity balance) {
                Logger2.logInfo(tag, "Balance = " + balance.getRemainingMoney());
                updateCoinViews(balance.getRemainingCoin(),
                        balance.getTodayCoin(),
                        balance.getTotalCoin(),
                        balance.getExchangeRate());
            }
        });
    }

    public final void updateCoinViews(int remainingCoin, int todayCoin, int totalCoin, float exchangeRate) {
        remainingCoinTv.setText(String.valueOf(remainingCoin));
        todayCoinTv.setText(String.valueOf(todayCoin));
        totalCoinTv.setText(String.valueOf(totalCoin));

        // The float rate is boxed as a Double for formatting, for example 1000f becomes 1000.0
        // before NumberUtils.formatTrimmed.
        exchangeRateTv.setText(getString(R.string.exchange_rate, NumberUtils.formatTrimmed(Double.valueOf(exchangeRate))));

        // Money is coins divided by the rate, for example 5000 / 1000f = 5.0. An int divided by a
        // float is float division, so a rate of 0 gives Infinity (or NaN for 0 coins) instead of
        // throwing.
        float money = remainingCoin / exchangeRate;
        coinToMoneyTv.setText(getString(R.string.current_coin_to_money, NumberUtils.formatTwoDecimals(money)));
    }

    public static void startWithPosition(Context context, int position) {
        Intent intent = new Intent(context, IncomeActivity.class);
        // The key must match the "POSITION" that onCreate reads, or the screen falls back to tab
        // 0.
        intent.putExtra("POSITION", position);
        context.startActivity(intent);
    }
}
