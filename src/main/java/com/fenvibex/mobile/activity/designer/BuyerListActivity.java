/*
 * Shows buyers grouped by the sub-categories of one product category. start() puts the category
 * into the intent, onCreate reads it back, titles the action bar with it and builds one
 * BuyerListFragment per child category inside a ViewPager tied to the TabLayout. The public View
 * handlers read a UserInfoEntity from the clicked view's tag to follow or unfollow a user, open a
 * chat or open the buyer's detail screen. Follow changes go through apiService, are registered
 * with addSubscription and, on success, post a FollowStateChangedEvent on EventBus.
 */
package com.fenvibex.mobile.activity.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.SettleInDialog;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.fragment.designer.BuyerListFragment;
import com.fenvibex.mobile.util.ChatNavigator;
import com.fenvibex.mobile.util.DesignerPermissUtil;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import rx.functions.Action1;

import model.FollowStateChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BuyerListActivity extends BaseAppCompatActivity {
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Taken from the launching intent; stays null when the intent carries no "category" extra.
     */
    private ProductCategoryEntity category;

    public static void start(Context context, ProductCategoryEntity category) {
        Intent starter = new Intent(context, BuyerListActivity.class);
        // The key "category" must match the one read in onCreate, and the entity travels as a
        // Serializable extra.
        starter.putExtra("category", category);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no category the screen keeps its default title and the pager gets no adapter, so no
        // tabs appear.
        category = (ProductCategoryEntity) getIntent().getSerializableExtra("category");
        if (category != null) {
            getSupportActionBar().setTitle(category.getName());

            // Tabs are built only when the category has a child list; an empty list gives an
            // adapter with zero pages.
            if (category.getChild() != null) {
                setupTabs(category.getChild());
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
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_search:
                // Returning true below consumes the click so the base class does not also handle
                // it.
                SearchActivity.start(this, 3);
                handled = true;
                break;
        }
        // Items other than search, such as the up button, fall through to the base implementation.
        return handled ? handled : super.onOptionsItemSelected(item);
    }

    private void setupTabs(List<ProductCategoryEntity> categories) {
        TitledFragmentAdapter tabAdapter = new TitledFragmentAdapter(this.
                getSupportFragmentManager());

        // The loop variable hides the category field; pages are added in list order, so tab i
        // shows child category i.
        for (ProductCategoryEntity category : categories) {
            tabAdapter.addFragment(BuyerListFragment.newInstance(category), category.getName());
        }
        // A limit equal to the page count keeps every fragment alive off-screen; with 6 children,
        // all 6 stay created while swiping.
        viewPager.setOffscreenPageLimit(categories.size());
        viewPager.setAdapter(tabAdapter);

        // More than four tabs switch to scrolling tabs: 5 children scroll, 4 or fewer keep the
        // default mode.
        if (categories.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        // Called after setAdapter so the tabs are created from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Does nothing unless the view's tag holds a UserInfoEntity; its isFollow flag decides whether
     * to unfollow or follow.
     */
    public void clickAttention(View view) {
        if (view.getTag(R.string.tag_obj) == null)
            return;

        if (!(view.getTag(R.string.tag_obj) instanceof UserInfoEntity)) {
            return;
        }

        UserInfoEntity userInfoEntity = (UserInfoEntity) view.getTag(R.string.tag_obj);

        if (userInfoEntity.isFollow()) {
            unfollow(userInfoEntity.getUid());
        } else {
            follow(userInfoEntity.getUid());
        }
    }

    public void clickChat(View view) {
        // Users who have not paid see the SettleInDialog instead, and the view's tag is not
        // checked at all.
        if (!DesignerPermissUtil.isPayed()) {
            new SettleInDialog(this, 0).show();
        } else {
            if (view.getTag(R.string.tag_obj) == null)
                return;

            if (!(view.getTag(R.string.tag_obj) instanceof UserInfoEntity)) {
                return;
            }

            UserInfoEntity userInfoEntity = (UserInfoEntity) view.getTag(R.string.tag_obj);
            ChatNavigator.openChatForUser(this, userInfoEntity,false);
        }
    }

    /**
     * The argument is the uid of the user to follow; showLoading is balanced by hideLoading in
     * both the result and the error callback.
     */
    private void follow(String follow) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(),
                follow);
        addSubscription(apiService.followUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();

                        // Counts as success only when the response reports success and carries a
                        // non-empty result; otherwise the server's error message is shown.
                        if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                            // The tagged UserInfoEntity is not changed here; other screens learn
                            // about the new follow state only through this event.
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            showToast("关注成功");
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(BuyerListActivity.this, throwable);
                    }
                }));
    }

    /**
     * Mirrors follow() but calls unfollowUser and shows the unfollow message.
     */
    private void unfollow(String follow) {
        showLoading();
        Map<String, String> params = RequestParams.buildAimParams(null, null, this, UserPrefs.getUserUid(),
                follow);
        addSubscription(apiService.unfollowUser(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> response) {
                        hideLoading();

                        if (response.success() && !TextUtils.isEmpty(response.getResults())) {
                            EventBus.getDefault().post(new FollowStateChangedEvent());
                            showToast("取消关注成功");
                        } else {
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(BuyerListActivity.this, throwable);
                    }
                }));
    }

    /**
     * Reads a different tag key, R.string.lin_item, than the follow and chat handlers, and ignores
     * views without a UserInfoEntity there.
     */
    public void buyerItemClick(View view) {
        Object obj = view.getTag(R.string.lin_item);
        if (obj != null && obj instanceof UserInfoEntity) {
            UserInfoEntity userInfoEntity = (UserInfoEntity) obj;
            BuyerDetailActivity.launch(this, userInfoEntity.getUid(), userInfoEntity);
        }
    }

    /**
     * Holds fragments and their titles in two parallel lists, so position i in getItem and
     * getPageTitle refers to the same page.
     */
    static class TitledFragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TitledFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together to keep them the same length; pages are added before the
         * adapter is attached to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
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
}
