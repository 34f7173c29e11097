/*
 * Hosts the designer home screen: a three-page pager of BuyerListFragment instances with tabs, a
 * search icon and a category picker. onCreateView binds views before setupPager, which needs both
 * the pager and the tab strip. The category picker is built lazily: the first click creates the
 * popup and fetches categories, and the network callback opens it; later clicks reuse the cached
 * list without another request. onDestroyView releases the view references through
 * ButterKnife.unbind.
 */
package com.fenvibex.mobile.fragment.designer;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.activity.designer.BuyerListActivity;
import com.fenvibex.mobile.adapter.PagerFragmentAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.dialog.CategoryPopup;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.response.ListResultResponse;

import api.RequestParams;
import rx.functions.Action1;
import error.ErrorHandler;
import scheduler.Schedulers;
import rx.Subscription;

import java.util.List;
import java.util.Map;

public class MainPageFragment extends BaseFragment {
    /**
     * Null until a load succeeds; a failed load leaves it null, so the next click retries the
     * request.
     */
    private List<ProductCategoryEntity> categories;
    /**
     * Created on the first category click and then reused; its anchor stays the view from that
     * first click.
     */
    private CategoryPopup categoryPopup;
    @Bind(R.id.tabLayout) TabLayout tabLayout;
    @Bind(R.id.viewPager) ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_designer_main_page,
                container, false);
        ButterKnife.bind(this, v);
        setupPager(viewPager);
        return v;
    }

    private void setupPager(ViewPager pager) {
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(BuyerListFragment.newInstance(1));
        adapter.addFragment(BuyerListFragment.newInstance(2));
        adapter.addFragment(BuyerListFragment.newInstance(3));
        // A limit of 3 keeps all three pages alive while swiping, so none of them is recreated.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        // Must follow setAdapter: the tabs are created from the adapter's pages, so getTabAt(0..2)
        // below are non-null only because three pages were added.
        tabLayout.setupWithViewPager(pager);

        tabLayout.getTabAt(0).setText(R.string.recommend);
        tabLayout.getTabAt(1).setText(R.string.hottest);
        tabLayout.getTabAt(2).setText(R.string.newest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_search)
    public void clickSearch(View v) {
        SearchActivity.start(context, 3);
    }

    @OnClick(R.id.tv_buyer_category)
    public void clickBuyerCategory(View v) {
        if (categoryPopup == null) {
            categoryPopup = new CategoryPopup(getActivity());
            categoryPopup.setAnchor(v);
            categoryPopup.setListener(new CategoryPopup.Listener() {
                @Override
                public void onCategorySelected(ProductCategoryEntity category) {
                    BuyerListActivity.start(context, category);
                }
            });
        }
        // With no cached list the popup is opened from the load callback instead; once cached,
        // even an empty list is shown directly.
        if (categories == null) {
            loadCategories();
        } else {
            categoryPopup.setCategories(categories);
            categoryPopup.show();
        }
    }

    private void loadCategories() {
        // Each callback path calls hideLoading, so the indicator is cleared on success, server
        // error and thrown error alike.
        showLoading();
        Map<String, String> params = RequestParams.buildBasicParams(null, null, getHostContext());
        Subscription subscription = apiService.getProductCategories(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<ProductCategoryEntity>>() {
                    @Override
                    public void call(ListResultResponse<ProductCategoryEntity> result) {
                        hideLoading();
                        if (result.success()) {
                            categories = result.getResults();
                            showCategories(categories);
                        } else {
                            showMessage(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(context, throwable);
                    }
                });
        addSubscription(subscription);
    }

    private void showCategories(List<ProductCategoryEntity> categories) {
        // Skips showing when the result is empty or the popup does not exist; the list has already
        // been cached by the caller.
        if (categories != null && categories.size() > 0 && categoryPopup != null) {
            categoryPopup.setCategories(categories);
            categoryPopup.show();
        }
    }
}
