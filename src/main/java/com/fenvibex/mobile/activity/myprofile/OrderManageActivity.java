/*
 * Shows a user's orders as five swipeable tabs, each backed by an OrderManageFragment built for
 * one order type. start passes the first tab through the intent. onCreate binds the views, reads
 * that index and builds the fragments for the pager. The adapter reads the fragments list and
 * TAB_TITLES by position, so both must keep the same order.
 */
package com.fenvibex.mobile.activity.myprofile;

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

/**
 * @describe 订单管理
 */

public class OrderManageActivity extends BaseAppCompatActivity {

    /**
     * start writes the tab index under this exact string, trailing space included, and
     * readSelectPosition reads it back, so both go through the constant.
     */
    public static final String SELECT_POSITION_KEY = "select_position ";

    @Bind(R.id.om_page_indicator)
    protected AnimateTabPageIndicator mTabPageIndicator;
    @Bind(R.id.om_view_pager)
    protected ViewPager mViewPager;

    /**
     * Indexed by pager position, so the titles must follow the order in which initViewPager adds
     * the fragments.
     */
    private static final String[] TAB_TITLES = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};

    private int selectedPosition;

    private ArrayList<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, int selectPosition) {
        Intent intent = new Intent(context, OrderManageActivity.class);
        intent.putExtra(SELECT_POSITION_KEY, selectPosition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);

        readSelectPosition();

        initViewPager();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void readSelectPosition() {
        // A missing extra gives 0, the first tab, which holds the TYPE_ALL fragment.
        selectedPosition = getIntent().getIntExtra(SELECT_POSITION_KEY, 0);
    }

    private void initViewPager() {
        fragments.add(OrderManageFragment.newInstance(OrderManageFragment.TYPE_ALL));
        fragments.add(OrderManageFragment.newInstance(OrderManageFragment.TYPE_PENDING_PAY));
        fragments.add(OrderManageFragment.newInstance(OrderManageFragment.TYPE_PENDING_SHIP));
        fragments.add(OrderManageFragment.newInstance(OrderManageFragment.TYPE_PENDING_RECEIVE));
        fragments.add(OrderManageFragment.newInstance(OrderManageFragment.TYPE_PENDING_REVIEW));

        OrderPagerAdapter adapter = new OrderPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // setCurrentItem runs only after the adapter is set and the indicator is linked, so both
        // see the jump to the chosen tab.
        mTabPageIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(selectedPosition);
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

        /**
         * Because the superclass call is skipped, the detach transaction for an off-screen page
         * never starts.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept instead of being destroyed
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the title array gets an empty title instead of an exception, e.g.
            // position 5 with five titles returns "".
            int page = TAB_TITLES.length;
            return page > 0 && position < page ? TAB_TITLES[position] : "";
        }
    }
}
