/*
 * Hosts five MyDesignFragment pages, one per product status tab, in a ViewPager with an animated
 * tab indicator, and opens on the tab index passed to start. On creation it binds views, reads the
 * intent extras, builds the pages and requests the designer's product series. The series that come
 * back feed a ProductSeriesDialog that is created on first use and that the series menu item shows
 * or hides. A pick in that dialog is posted on the default EventBus as a ProductSeriesHolder, and
 * the fragments use it to filter their lists. Tapping the series title opens the series list
 * screen.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.Activity_SeriesList;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.ProductSeriesDialog;
import com.fenvibex.mobile.entity.DesignerProductSeriesEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

import error.ErrorHandler;

import model.ProductSeriesHolder;

import rx.Subscription;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import api.RequestParams;

import scheduler.Schedulers;

/**
 * 我的设计页面，按商品状态分页展示
 */
public class MyDesignActivity extends BaseAppCompatActivity {
    /**
     * Key under which start stores the tab index and readIntentExtras reads it back.
     */
    public static final String SELECT_POSITION_EXTRA = "select_position ";
    /**
     * 当前选择的设计者Info
     */
    protected UserInfoEntity designerInfo;
    /**
     * Tab labels in the same order as the fragments added in setupPages: all, pending review,
     * approved, on shelf, off shelf.
     */
    private static final String[] TAB_TITLES = {"全部", "待审核", "审核后", "已上架", "已下架"};
    @Bind(R.id.md_page_indicator)
    protected AnimateTabPageIndicator mTabPageIndicator;
    @Bind(R.id.md_view_pager)
    protected ViewPager mViewPager;
    /**
     * Page fragments for the adapter; index i is the page at pager position i.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab to open first; 0, the all tab, when the extra is missing.
     */
    private int initialPosition;
    /**
     * Stays null until the first non-empty series response arrives, so before then the series menu
     * item does nothing.
     */
    private ProductSeriesDialog seriesDialog;

    /**
     * designerInfo travels as a Serializable extra. ViewPager clamps a selectPosition outside 0 to
     * 4 to the nearest page.
     */
    public static void start(Context context, int selectPosition, UserInfoEntity designerInfo) {
        Intent starter = new Intent(context, MyDesignActivity.class);
        starter.putExtra(SELECT_POSITION_EXTRA, selectPosition);
        starter.putExtra("designerInfo", designerInfo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding finds required views by
        // id and throws if one is missing.
        setContentView(R.layout.activity_my_design);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ButterKnife.bind(this);
        // Extras are read before setupPages because setupPages selects the opening tab from
        // initialPosition.
        readIntentExtras();
        setupPages();
        loadSeries();

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.mp_order_series_title)
    public void ClickEvent(View view) {
        switch (view.getId()) {
            case R.id.mp_order_series_title:
                // Passes the logged-in user's uid with the designer from the intent, which is null
                // if that extra was absent.
                Activity_SeriesList.launch(this, UserPrefs.getUserUid(), designerInfo);
                break;

            default:
                break;
        }
    }


    private void readIntentExtras() {
        initialPosition = getIntent().getIntExtra(SELECT_POSITION_EXTRA, 0);
        designerInfo = (UserInfoEntity) getIntent().getSerializableExtra("designerInfo");
    }

    /**
     * Builds the pages in TAB_TITLES order, then attaches the adapter to the pager, hands the
     * pager to the indicator and finally selects the opening tab.
     */
    private void setupPages() {
        fragments.add(MyDesignFragment.newInstance(MyDesignFragment.TYPE_ALL));
        fragments.add(MyDesignFragment.newInstance(MyDesignFragment.TYPE_PENDING_REVIEW));
        fragments.add(MyDesignFragment.newInstance(MyDesignFragment.TYPE_APPROVED));
        fragments.add(MyDesignFragment.newInstance(MyDesignFragment.TYPE_ON_SHELF));
        fragments.add(MyDesignFragment.newInstance(MyDesignFragment.TYPE_OFF_SHELF));

        MyDesignPagerAdapter pagerAdapter = new MyDesignPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabPageIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(initialPosition);
    }


    /**
     * Serves fragments straight from the activity's list, so page count and order come from
     * setupPages.
     */
    public class MyDesignPagerAdapter extends FragmentPagerAdapter {

        public MyDesignPagerAdapter(FragmentManager fm) {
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
            final int PAGE_COUNT = TAB_TITLES.length;
            // Titles come from TAB_TITLES by position, and a position at or past its length gets
            // an empty title: with 5 titles, position 5 yields "".
            return (PAGE_COUNT > 0 && position < PAGE_COUNT) ? TAB_TITLES[position] : "";
        }

        // 不销毁页面，保留各页的 Fragment
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_designer_series, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to handled, so the series item reports the press as consumed even when no
        // dialog exists yet.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_series:
                if (seriesDialog != null) {
                    if (seriesDialog.isShowing()) {
                        seriesDialog.dismiss();
                    } else {
                        seriesDialog.show();
                    }
                }
                break;
            default:
                // Other items, including the home-up arrow enabled in onCreate, go to the base
                // class.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void loadSeries() {
        // Requests page "1" with size "20", passing the logged-in user's uid in both user slots.
        Map<String, String> params = RequestParams.buildBuyPagedParams(null, null, this, UserPrefs.getUserUid(), UserPrefs.getUserUid(),"1","20");
        Subscription sub = apiService.getDesignerProductSeries(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<DesignerProductSeriesEntity>>() {
                    @Override
                    public void call(SingleResultResponse<DesignerProductSeriesEntity> response) {
                        // Loading is hidden in both callbacks, so the indicator shown below clears
                        // on success and on failure. A response that is not a success leaves the
                        // dialog as it was.
                        hideLoading();
                        if (response.success()) {
                            showSeries(response.getResults().getDataset().getList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        hideLoading();
                        ErrorHandler.handle(MyDesignActivity.this, e);
                    }
                });
        showLoading();
        // Registering the subscription lets the base class track it.
        addSubscription(sub);
    }

    private void showSeries(List<ProductSeriesEntity> series) {
        // A null or empty list changes nothing.
        if (series != null && series.size() > 0) {
            // The dialog and its listener are made once and reused by later responses.
            if (seriesDialog == null) {
                seriesDialog = new ProductSeriesDialog(this);
                seriesDialog.setOnProductSeriesSelectedListener(new ProductSeriesDialog.OnProductSeriesSelectedListener() {
                    @Override
                    public void onProductSeriesSelected(ProductSeriesEntity productSeries) {
                        if (productSeries != null) {
                            // Received by every registered MyDesignFragment, and each reloads page
                            // 1 filtered by the chosen series.
                            EventBus.getDefault().post(new ProductSeriesHolder(productSeries));
                        }
                    }
                });
            }
            // Appends an "all" entry with id "0" to the end of the received list itself.
            // MyDesignFragment reads id "0" as no series filter.
            ProductSeriesEntity all = new ProductSeriesEntity();
            all.setName("全部");
            all.setId("0");
            series.add(all);
            seriesDialog.setProductSeries(series);
        }

    }

}
