/*
 * Shows one category's products in a two-column grid and fetches them a page at a time. The
 * category id travels in the fragment arguments. onCreateView builds the grid, loads page one when
 * nothing is held yet, and adds a scroll listener that asks for the next page once the list can
 * scroll no further down. pageNo, hasMore and loading are shared between that listener and the
 * response callbacks. loading blocks overlapping requests, hasMore stops paging after a short
 * page, and a failed request steps pageNo back so the same page is asked for again.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductGridAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.ProductCategoryEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;

import api.RequestParams;

import error.ErrorHandler;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One sub-category page of ProductListActivity: the category's products in a two-column grid,
 * the next page loading when the list reaches its end. Items are opened through the host's
 * clickProductItem.
 */
public class ProductListFragment extends BaseFragment {
    private static final String CATEGORY_ID = "categoryId";
    /**
     * Sent to the server as the page size, and also the threshold for hasMore: a page with fewer
     * items ends paging.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.rv_category_products)
    RecyclerView recyclerView;

    private String categoryId;
    /**
     * Belongs to the fragment, not the view, so it outlives view recreation; each adapter built in
     * onCreateView wraps this same list.
     */
    private final List<ProductDetailsEntity> products = new ArrayList<>();
    private ProductGridAdapter adapter;
    private int pageNo = 1;
    private boolean hasMore = true;
    private boolean loading;

    /**
     * Construct through this method: onCreate expects the arguments bundle set here, which Android
     * restores when it recreates the fragment.
     */
    public static ProductListFragment newInstance(ProductCategoryEntity category) {
        ProductListFragment fragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID, category.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryId = getArguments().getString(CATEGORY_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_list, container, false);
        ButterKnife.bind(this, view);
        // The adapter inflates its items with the host activity, whose clickProductItem handles taps.
        adapter = new ProductGridAdapter(getActivity(), products);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Asks for more only on a downward scroll (dy > 0) that has reached the bottom
                // (canScrollVertically(1) is false), while more pages are expected and no request
                // is in flight. pageNo is advanced first because loadProducts reads it.
                if (dy > 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                    pageNo++;
                    loadProducts();
                }
            }
        });
        // A recreated view over a fragment that already holds products keeps them without
        // reloading; only an empty list restarts from page 1.
        if (products.isEmpty()) {
            pageNo = 1;
            loadProducts();
        }
        return view;
    }

    public ProductGridAdapter getAdapter() {
        return adapter;
    }

    private void loadProducts() {
        // Set before the request and cleared in both callbacks, so the scroll listener cannot
        // start a second request meanwhile.
        loading = true;
        Map<String, String> params = RequestParams.buildGoodsSearchParams(null, null, getActivity(), UserPrefs.getUserUid(),
                categoryId, null, null, null, pageNo + "", PAGE_SIZE + "");
        addSubscription(apiService.getProductList(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ProductListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ProductListEntity> result) {
                        loading = false;
                        if (result.success()) {
                            List<ProductDetailsEntity> dataset = result.getResults() == null ? null : result.getResults().getDataset();
                            // E.g. with PAGE_SIZE 10, a page of 10 keeps paging open; a page of 7,
                            // an empty page or a missing dataset ends it.
                            hasMore = dataset != null && dataset.size() >= PAGE_SIZE;
                            if (adapter != null && dataset != null) {
                                adapter.addItems(dataset);
                            }
                        } else {
                            // Steps back the page the scroll listener advanced, never below 1, so
                            // the next bottom-reached scroll asks for it again; e.g. a failed page
                            // 3 sets pageNo to 2, and the retry raises it to 3 again.
                            pageNo = Math.max(1, pageNo - 1);
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        // Same step back as a failed response, here for errors raised by the
                        // request itself.
                        pageNo = Math.max(1, pageNo - 1);
                        ErrorHandler.handle(getActivity(), throwable);
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recyclerView through the binder's unbind; the product list and paging state stay
        // with the fragment.
        ButterKnife.unbind(this);
    }
}
