/*
 * Shows the goods of one home category as pages of ProductListFragment, one per sub-category, with
 * a tab bar when there is more than one page. The category arrives as a serializable intent extra;
 * onCreate builds the page list, and setupPages fills a TitledPagerAdapter and links it to the
 * pager and tabs. A product click reads the product from the view's tag and opens
 * ProductDetailActivity, and the search menu item opens the search screen. showAuthDialog offers
 * buyer authentication through a two-button dialog that is built once and reused.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.Entity_GoodsHomeType;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.fragment.buyer.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductListActivity extends BaseAppCompatActivity {
    /**
     * The category goes in as a Serializable extra under "category", the key and type onCreate
     * reads back.
     */
    public static void start(Context context, Entity_GoodsHomeType category) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    protected Entity_GoodsHomeType goodsType;

    protected TwoButtonDialog authDialog;

    protected TitledPagerAdapter pagerAdapter;

    protected String categoryName;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        goodsType = (Entity_GoodsHomeType) getIntent().getSerializableExtra("category");
        // A missing category, or one without sub-categories, leaves the screen with a title at
        // most and no pages.
        if (goodsType != null) {
            getSupportActionBar().setTitle(goodsType.getName());
            if (goodsType.getChild() != null && goodsType.getChild().size() > 0) {
                List<ProductCategoryEntity> tempList = new ArrayList<>();
                tempList.addAll(goodsType.getChild());
                // With several sub-categories, an extra page for the whole category goes first
                if (tempList.size() > 1) {
                    // The extra entry carries the parent category's id. E.g. three sub-categories
                    // give four pages, while a single one gives one page and no tabs.
                    ProductCategoryEntity fragmentEntity = new ProductCategoryEntity();
                    fragmentEntity.setName("所有品类");
                    fragmentEntity.setId(goodsType.getId());
                    tempList.add(0, fragmentEntity);
                }
                setupPages(tempList);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The search item is marked handled; any other item falls through to the superclass.
            case R.id.action_search:
                SearchActivity.start(this, 1);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupPages(List<ProductCategoryEntity> entities) {
        pagerAdapter = new TitledPagerAdapter(getSupportFragmentManager());
        for (ProductCategoryEntity fragmentEntity : entities) {
            pagerAdapter.addPage(ProductListFragment.newInstance(fragmentEntity), fragmentEntity.getName());
        }

        // The offscreen limit equals the page count, so the pager keeps every list fragment alive
        // while the user swipes.
        viewPager.setOffscreenPageLimit(entities.size());
        viewPager.setAdapter(pagerAdapter);
        if (entities.size() > 1) {
            // More than four pages switch the tabs to scrolling. E.g. five sub-categories plus the
            // added page give six scrolling tabs, while two to four pages stay fixed.
            if (entities.size() > 4) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the product stored in the view's tag under R.string.tag_obj. Its detail screen opens
     * only when the current tab's fragment has adapter data, and it gets just the clicked
     * product's id.
     */
    public void clickProductItem(View view) {
        if (view.getTag(R.string.tag_obj) != null) {
            if (view.getTag(R.string.tag_obj) instanceof ProductDetailsEntity) {
                ProductDetailsEntity productEntity = (ProductDetailsEntity) view.getTag(R.string.tag_obj);
                // instantiateItem hands back the fragment the pager manager already holds for this tab,
                // so this cast reaches the live list of the current tab.
                ProductListFragment fragment = (ProductListFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem());
                if (fragment != null && fragment.getAdapter() != null && fragment.getAdapter().getData() != null) {
                    ArrayList<String> idList = new ArrayList<>(fragment.getAdapter().getData().size());
                    for (ProductDetailsEntity entity : fragment.getAdapter().getData()) {
                        idList.add(entity.getId());
                    }
                    ProductDetailActivity.start(this, productEntity.getId());
                }
            }
        }
    }

    /**
     * Fragments and titles are kept in two parallel lists filled by addPage, so index i gives both
     * a page and its tab title. setupPages adds every page before handing the adapter to the
     * pager.
     */
    static class TitledPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TitledPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addPage(Fragment fragment, String pageTitle) {
            fragments.add(fragment);
            titles.add(pageTitle);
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
            return titles.get(position);
        }
    }

    @OnClick({})
    public void click(View view) {
    }

    /**
     * The dialog is built on the first call and reused after that, with only the message changing.
     * The go button ("免费认证") opens buyer authentication, and the back button ("取消") just dismisses
     * it.
     */
    protected void showAuthDialog(String message) {
        if (authDialog == null) {
            authDialog = new TwoButtonDialog(this) {
                @Override
                public void onGoClick() {
                    dismiss();
                    BuyerAuthenticationActivity.start(ProductListActivity.this, BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
                }

                @Override
                public void onBackClick() {
                    dismiss();
                }
            };
            authDialog.setBackText("取消");
            authDialog.setGoText("免费认证");
            authDialog.setGoTextColor(getResources().getColor(R.color.text_color_10));
        }
        authDialog.setMessage(message);
        authDialog.show();
    }
}
