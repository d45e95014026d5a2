/*
 * Supplies the pages of a ViewPager, creating an IncomeFragment for each position. getCount
 * reports one page, so only position 0 and the first title are used even though two titles are
 * defined.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.presenter.income.IncomeFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public String[] titles = new String[]{"金币", "零钱"};

    public MainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return IncomeFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // 只显示第一页
        return 1;
    }
}
