/*
 * Shows the user's favorites in three swipeable tabs, each backed by its own fragment, with one
 * page selectable through an intent extra. A SearchView in the action bar posts every change of
 * its query text as a FAVORITE_SEARCH TaggedValue on the default EventBus. Collapsing it posts an
 * empty query. The pager adapter is an inner class and reads the activity's fragments list
 * directly, so setupViewPager must fill that list before the adapter is installed.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.widget.pageindicator.AnimateTabPageIndicator;

import model.TaggedValue;

import java.util.ArrayList;

public class FavoriteActivity extends BaseAppCompatActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FavoriteActivity.class);
        context.startActivity(intent);
    }

    /**
     * The key, trailing space included, must match exactly when callers put the extra.
     */
    public static final String EXTRA_SELECT_POSITION = "select_position ";

    /**
     * The titles follow the order of the fragments added in setupViewPager: design, series, then
     * article.
     */
    private static final String[] TAB_TITLES = {
            "作品",
            "系列",
            "文章"
    };

    @Bind(R.id.om_page_indicator)
    protected AnimateTabPageIndicator mTabPageIndicator;
    @Bind(R.id.om_view_pager)
    protected ViewPager mViewPager;
    /**
     * Filled once in setupViewPager. FavoritePagerAdapter reads it for both the page count and
     * each page.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    private SearchView searchView;

    /**
     * The index of the tab to show first. It is 0 when the extra is absent.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // The position has to be read before setupViewPager uses it in setCurrentItem.
        readSelectPosition();

        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu must contain an action_search item with a SearchView action view, because the
        // lines below cast and use it without a null check.
        getMenuInflater().inflate(R.menu.menu_search_view, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // This ties the SearchView to the searchable configuration declared for this activity's
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();

        final ImageView searchImgBtn = (ImageView) searchView.findViewById(R.id.search_button);
        ImageView closeImgBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // The close button gets a listener that collapses the whole search view rather than only
        // clearing the text.
        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchView.onActionViewCollapsed();
            }
        });
        searchImgBtn.setImageResource(R.drawable.ic_search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke posts the current text, so subscribers filter live without
                // waiting for a submit.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedValue(s, TaggedValue.FAVORITE_SEARCH));
                return false;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // On collapse, an empty query is posted so that subscribers can stop filtering by
                // a search term.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedValue("", TaggedValue.FAVORITE_SEARCH));
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The search item is consumed here, and its SearchView handles the input itself.
            case R.id.action_search: {
                result = true;
            }
            break;
            default: {
                result = super.onOptionsItemSelected(item);
            }
            break;
        }
        return result;
    }

    private void readSelectPosition() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, which shows the first tab.
        selectPosition = intent.getIntExtra(EXTRA_SELECT_POSITION, 0);
    }

    private void setupViewPager() {
        fragments.add(FavoriteDesignFragment.newInstance());
        fragments.add(FavoriteSeriesFragment.newInstance());
        fragments.add(FavoriteArticleFragment.newInstance());
        FavoritePagerAdapter adapter = new FavoritePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // With three pages the limit is 2, so every page stays created while the user swipes
        // between tabs.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mTabPageIndicator.setViewPager(mViewPager);
        // This runs after the indicator is attached so that it highlights the preselected tab.
        mViewPager.setCurrentItem(selectPosition);
    }

    public class FavoritePagerAdapter extends FragmentPagerAdapter {

        public FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The same fragment instances are returned for the life of the activity. They are not
            // created again per position.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final int len = TAB_TITLES.length;
            // A position beyond the title array gets an empty title instead of an index error.
            if (len > 0 && position < len) {
                return TAB_TITLES[position];
            }
            return "";
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
