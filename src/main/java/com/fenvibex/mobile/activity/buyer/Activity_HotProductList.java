/*
 * Hot-sales product list. It loads pages of PAGE_SIZE products with sort type "3" into a
 * two-column grid, starting with page 1 in onCreate. The next page is requested once a downward
 * scroll reaches the bottom. Each successful non-empty page is appended through adapter.addItems,
 * while a failed page steps pageNo back so the same page is asked for again. The loading flag
 * keeps the scroll listener from starting a request while one is out.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.functions.Action1;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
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
 * 热卖商品：按热卖排序的商品列表，滑到底部加载下一页
 */
public class Activity_HotProductList extends BaseAppCompatActivity {
    /**
     * Sort type for hot sales, as in NewProductListActivity (new 0, hot 3, price 2).
     */
    private static final String TYPE_HOT = "3";
    /**
     * A reply with fewer than 10 items is taken as the last page.
     */
    private static final int PAGE_SIZE = 10;

    @Bind(R.id.rv_hot_products)
    RecyclerView recyclerView;

    private final List<ProductDetailsEntity> products = new ArrayList<>();
    private ProductGridAdapter adapter;
    private int pageNo = 1;
    /**
     * Starts true and is recomputed from the page size on each successful reply. Failed replies
     * leave it unchanged.
     */
    private boolean hasMore = true;
    private boolean loading;

    public static void start(Context context) {
        context.startActivity(new Intent(context, Activity_HotProductList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_product_list);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.hot_products);

        adapter = new ProductGridAdapter(this, products);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                    // Raised before loading so the request asks for the next page, and a failure
                    // steps it back.
                    pageNo++;
                    loadProducts();
                }
            }
        });
        loadProducts();
    }

    private void loadProducts() {
        loading = true;
        showLoading();
        Map<String, String> params = RequestParams.buildGoodsSearchParams(null, null, this, UserPrefs.getUserUid(),
                null, TYPE_HOT, null, null, pageNo + "", PAGE_SIZE + "");
        addSubscription(apiService.getNewProductList(params)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<ProductListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ProductListEntity> result) {
                        loading = false;
                        hideLoading();
                        if (result.success()) {
                            List<ProductDetailsEntity> dataset = result.getResults() == null ? null : result.getResults().getDataset();
                            // A short page is the last one.
                            hasMore = dataset != null && dataset.size() >= PAGE_SIZE;
                            // With 10 items the page is appended and paging stays open, while 4
                            // items are appended and paging ends. An empty page 1 shows no_data,
                            // and an empty later page shows nothing.
                            if (dataset != null && dataset.size() > 0) {
                                adapter.addItems(dataset);
                            } else if (pageNo == 1) {
                                showToast(R.string.no_data);
                            }
                        } else {
                            // Math.max keeps the page at 1 or above: a failed page 1 stays 1,
                            // while a failed page 3 returns to 2.
                            pageNo = Math.max(1, pageNo - 1);
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loading = false;
                        hideLoading();
                        // Thrown errors roll the page back in the same way as an error reply.
                        pageNo = Math.max(1, pageNo - 1);
                        ErrorHandler.handle(Activity_HotProductList.this, throwable);
                    }
                }));
    }

    /**
     * 产品详情
     */
    public void clickProductItem(View view) {
        // The product entity is read from the tapped view's tag_obj tag. Views without one are
        // ignored.
        Object tag = view.getTag(R.string.tag_obj);
        if (tag instanceof ProductDetailsEntity) {
            ProductDetailActivity.start(this, ((ProductDetailsEntity) tag).getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
