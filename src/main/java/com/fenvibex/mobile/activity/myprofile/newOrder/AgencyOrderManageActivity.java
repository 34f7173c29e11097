/*
 * Shows an agency's orders as four swipeable tabs under an animated tab indicator, each tab an
 * AgencyOrderManageFragment filtered by one order type. start() puts the tab to open into the
 * intent. onCreate binds the views, reads that tab back and then builds the pager, which needs
 * both the bound views and the stored position. The inner adapter serves fragments from the shared
 * list and takes titles from a parallel array, so the two must keep the same order.
 */
package com.fenvibex.mobile.activity.myprofile.newOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

import java.util.ArrayList;

public class AgencyOrderManageActivity extends BaseAppCompatActivity {
    /**
     * Intent key written by start() and read by readSelectPosition(); use this constant on both
     * sides rather than retyping the string.
     */
    public static final String EXTRA_SELECT_POSITION = "select_position ";

    @Bind(R.id.om_page_indicator)
    protected AnimateTabPageIndicator mTabPageIndicator;
    @Bind(R.id.om_view_pager)
    protected ViewPager mViewPager;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Titles are matched to pages by index, so their order must follow the order in which
     * setupViewPager adds fragments.
     */
    private static final String[] TAB_TITLES = {
            "全部",
            "待付款",
            "待发货",
            "待收货",
    };
    private int selectPosition;

    public static void start(Context context, int selectPosition) {
        Intent intent = new Intent(context, AgencyOrderManageActivity.class);
        intent.putExtra(EXTRA_SELECT_POSITION, selectPosition);
        context.startActivity(intent);
    }

    public class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            int key = TAB_TITLES.length;
            // A position past the end of the title array yields an empty title instead of an index
            // error; a fifth page, for example, would get "".
            if (key > 0 && position < key) {
                return TAB_TITLES[position];
            }
            return "";
        }

        // 不销毁已创建的页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        readSelectPosition();
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void readSelectPosition() {
        // Without the extra, the first tab (index 0) is shown.
        selectPosition = getIntent().getIntExtra(EXTRA_SELECT_POSITION, 0);
    }

    private void setupViewPager() {
        fragments.add(AgencyOrderManageFragment.newInstance(AgencyOrderManageFragment.TYPE_ALL));
        fragments.add(AgencyOrderManageFragment.newInstance(AgencyOrderManageFragment.TYPE_PENDING_PAYMENT));
        fragments.add(AgencyOrderManageFragment.newInstance(AgencyOrderManageFragment.TYPE_PENDING_SHIPMENT));
        fragments.add(AgencyOrderManageFragment.newInstance(AgencyOrderManageFragment.TYPE_PENDING_RECEIPT));

        OrderPagerAdapter orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(orderPagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        // The position is applied only after the adapter and indicator are attached, so the
        // indicator starts on the same tab as the pager.
        mViewPager.setCurrentItem(selectPosition);
    }
}
