/*
 * Sets up the navigation bar and title, then attaches a two-page ViewPager. Its adapter creates
 * one fragment per page and takes each tab title from string resources.
 */
package com.norladex.chasephoto.UI.OrderHistory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.norladex.chasephoto.Library.BaseAppCompatActivityShowStatusBar;
import com.norladex.chasephoto.R;

/**
 * Order history of the stored login (SettingActivity starts it only when logged in): the unpaid
 * orders on the first page, the closed orders on the second.
 */
public class OrderHistoryPagerActivity extends BaseAppCompatActivityShowStatusBar {

    ViewPager mViewPager;
    HistoryPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        ButterKnife.bind(this);
        __setup_navigation_item();
        titletext.setText(getResources().getString(R.string.title_activity_order_history));

        mViewPager = (ViewPager) findViewById(R.id.OrderHistoryPager);
        mPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * An inner class rather than a static one, so getPageTitle can call the activity's
     * getResources.
     */
    class HistoryPagerAdapter extends FragmentPagerAdapter {

        HistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the closed-orders page; with getCount at 2, that
            // means only position 1.
            if (position == 0)
                return new HistoryNotPayFragment();
            else
                return new HistoryClosePayFragment();
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem and getPageTitle, which both treat every nonzero
            // position as the second page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0)
                return getResources().getString(R.string.OrderHistoryTabNotPay);
            else
                return getResources().getString(R.string.OrderHistoryTabClosePay);
        }
    }
}
