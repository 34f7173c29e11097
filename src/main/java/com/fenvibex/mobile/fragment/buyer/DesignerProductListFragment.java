/*
 * Shows a designer's products as a two-column grid, optionally limited to one series. An optional
 * header holds the series cover and description, and designers also get an entry that opens the
 * publish screen for the series. The three factories write the arguments that onCreate reads back,
 * and onCreateView then prepares the header and asks for the first page. Every request goes
 * through loadProducts, which does nothing until immediatelyLoad is true. refresh and loadMore
 * move currentPage and set refreshing, which showProducts uses to replace or append rows.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.designer.PublishActivity;
import com.fenvibex.mobile.adapter.ProductDetailAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyRecyclerViewX;
import com.fenvibex.mobile.widget.SettingItemWidget;

import api.RequestParams;

import app.adapter.OnItemClickListener;

import error.ErrorHandler;

import scheduler.Schedulers;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @Function : 设计师系列作品列表
 */
public class DesignerProductListFragment extends
        BaseFragment implements View.OnClickListener, OnItemClickListener, app.adapter.ItemViewHolder.OnItemClickListener  {
    /**
     * Argument keys shared by the factories and onCreate; any key a factory does not write reads
     * back as null or false.
     */
    private static final String DESIGNER_ID = "designerId";
    private static final String PRODUCT_SERIES = "productSeries";
    private static final String IS_HAS_SERISE="isHasSerise";
    private static final String DESIGNER_INFO="designerInfo";
    private static final String IS_IMMEDIATELY_LOAD = "isImmediatelyLoad";

    @Bind(R.id.recyclerView)
    MyRecyclerViewX recyclerView;
    @Bind(R.id.designer_series_add_opus)
    SettingItemWidget add_opus;

    @Bind(R.id.img_Top)
    ImageView img_Top;

    @Bind(R.id.tv_description)
    TextView tv_description;

    @Bind(R.id.lin_Title)
    LinearLayout linTitle;

    private ProductDetailAdapter adapter;

    private String designerId;
    private ProductSeriesEntity productSeries;
    private UserInfoEntity designerInfo;

    private String seriesId;

    /**
     * Page number sent with each request; refresh sets it to 1 and loadMore advances it by one.
     */
    private int currentPage = 1;

    /**
     * When true, onCreateView shows the header and reads productSeries, so it only makes sense
     * together with a non-null series.
     */
    protected boolean hasSeries = false;

    private boolean immediatelyLoad = false;
    /**
     * Becomes false once a request is sent and is never reset, so onHiddenChanged can start
     * loading at most once.
     */
    private boolean canLoad = true;


    /**
     * Without a series, seriesId stays null and the header stays hidden.
     */
    public static DesignerProductListFragment newInstance(String designerId, boolean isImmediatelyLoad) {
        DesignerProductListFragment fragment = new DesignerProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DESIGNER_ID, designerId);
        bundle.putBoolean(IS_IMMEDIATELY_LOAD, isImmediatelyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The only factory that can set hasSeries and pass designer info, so it is the one that makes
     * the header visible.
     */
    public static DesignerProductListFragment newInstanceWithSeries(String designerId, ProductSeriesEntity seriesEntity,UserInfoEntity userInfoEntity,boolean hasSeries,boolean isImmediatelyLoad) {
        DesignerProductListFragment fragment = new DesignerProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DESIGNER_ID, designerId);
        bundle.putBoolean(IS_HAS_SERISE,hasSeries);
        bundle.putSerializable(PRODUCT_SERIES, seriesEntity);
        bundle.putSerializable(DESIGNER_INFO,userInfoEntity);
        bundle.putBoolean(IS_IMMEDIATELY_LOAD, isImmediatelyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Filters by the series and titles the action bar with its name, but leaves hasSeries false,
     * so no header is shown.
     */
    public static DesignerProductListFragment newSeriesInstance(String designerId, ProductSeriesEntity seriesEntity, boolean isImmediatelyLoad) {
        DesignerProductListFragment fragment = new DesignerProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DESIGNER_ID, designerId);
        bundle.putSerializable(PRODUCT_SERIES, seriesEntity);
        bundle.putBoolean(IS_IMMEDIATELY_LOAD, isImmediatelyLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        designerId = getArguments().getString(DESIGNER_ID);
        productSeries = (ProductSeriesEntity) getArguments().getSerializable(PRODUCT_SERIES);
        hasSeries=getArguments().getBoolean(IS_HAS_SERISE,false);
        designerInfo=(UserInfoEntity)getArguments().getSerializable(DESIGNER_INFO);
        immediatelyLoad = getArguments().getBoolean(IS_IMMEDIATELY_LOAD, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_designer_series_list, container, false);
        ButterKnife.bind(this, view);
        // seriesId must be set here, before the first loadProducts call below, because that call
        // puts it into the request.
        if (productSeries != null) {
            seriesId = productSeries.getId();
            if (activity != null && activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setTitle(productSeries.getName());
        }

        if (!TextUtils.isEmpty(designerId)) {
            // Runs every time the view is built, but only sends a request when immediatelyLoad is
            // already true.
            loadProducts(designerId);
        }

        // Users of type 1 see the add-work entry and get this fragment as its click listener;
        // other users never see it.
        boolean isDesigner = UserPrefs.getUserType() == 1;
        add_opus.setVisibility(isDesigner ? View.VISIBLE : View.GONE);
        if (isDesigner) {
            add_opus.setOnClickListener(this);
        }
        if(hasSeries){
            linTitle.setVisibility(View.VISIBLE);
            tv_description.setText(productSeries.getDescription());
            loadCover(designerInfo);
        }else {
            linTitle.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        //不需要使用此类中延迟加载机制
        return false;
    }

    private void loadProducts(String designerId) {
        if (immediatelyLoad) {
            showLoading();
            canLoad = false;

            // Sends the designer, the optional series id, the stored user uid and currentPage,
            // with 30 products per page; the fixed "1" and the null arguments are passed as they
            // are.
            Map<String, String> params = RequestParams.buildGroupStatusParams(null, null, getAppContext(), designerId, seriesId, "1", null, UserPrefs.getUserUid(), currentPage+"", "30");
            addSubscription(apiService.getProductList(params)
                    .compose(Schedulers.applySchedulers())
                    .subscribe(new rx.functions.Action1<SingleResultResponse<ProductListEntity>>() {
                        @Override
                        public void call(SingleResultResponse<ProductListEntity> response) {
                            hideLoading();
                            finishRefresh();
                            if (response.success() && response.getResults() != null) {
                                // An empty page changes nothing, so a loadMore past the last page
                                // leaves the grid as it is while currentPage has still grown.
                                if (response.getResults().getDataset() != null && response.getResults().getDataset().size() > 0) {
                                    showProducts(response.getResults().getDataset());
                                }
                            } else {
                                showToast(response.getErrmsg());
                            }
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            finishRefresh();
                            hideLoading();
                            ErrorHandler.handle(activity, throwable);
                        }
                    }));
        }
    }

    private void showProducts(List<ProductDetailsEntity> list) {
        // The first non-empty page builds the adapter and layout, so refreshing is not checked on
        // that path; each later page goes into the existing adapter.
        if (adapter == null) {
            adapter = new ProductDetailAdapter(list, activity);
            // Two columns, with vertical scrolling of the grid itself turned off.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recyclerView.setAdapter(adapter);
            // Tells the adapter the id of the recycler it is attached to.
            adapter.setRecyclerId(recyclerView.getId());

            adapter.setItemClickListener(this);
        } else {
            if (refreshing) {
                // Clearing happens before addItems, so a refresh replaces the rows with page 1.
                adapter.getData().clear();
            }
            adapter.addItems(list);
        }
    }

    public ProductDetailAdapter getAdapter() {
        return adapter;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The next view builds its own adapter, starting again from the first page.
        adapter = null;
        currentPage = 1;
    }

    @Override
    public void onClick(View v) {
        PublishActivity.startWithSeries(getActivity(), productSeries);
    }

    @Override
    public void onItemClick(app.adapter.BaseRecyclerAdapter<?> parent, View view, int position) {
        // position is used directly as an index into the adapter's data, as in the other item
        // click callback.
        ProductDetailsEntity product = getAdapter().getData().get(position);
        ProductDetailActivity.start(getContext(), product.getId());
    }

    private void loadCover(UserInfoEntity user) {
        // The user argument is not read. The cover comes from the series and is fitted inside the
        // view, with the large placeholder shown while loading and on error.
        if(productSeries!=null){
            Glide.with(this).load(productSeries.getCover_path()).placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large).fitCenter()
                    .into(img_Top);

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads currentPage as it stands, without resetting it.
        if (!TextUtils.isEmpty(designerId)) {
            loadProducts(designerId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For example, a fragment made with isImmediatelyLoad false sends nothing from
        // onCreateView; the first time it is shown, this sets immediatelyLoad and fetches
        // currentPage.
        if (!hidden && !immediatelyLoad && canLoad) {
            immediatelyLoad = true;
            if (!TextUtils.isEmpty(designerId)) {
                loadProducts(designerId);
            }
        }
    }

    public void refresh() {
        currentPage = 1;
        refreshing = true;
        // designerId is passed here even when empty, unlike onRefresh and onHiddenChanged, which
        // check it first.
        loadProducts(designerId);
    }

    public void loadMore() {
        currentPage ++;
        refreshing = false;
        loadProducts(designerId);
    }

    @Override
    public void onItemClick(app.adapter.ItemViewHolder holder, View view, int position) {
        ProductDetailsEntity entity = getAdapter().getData().get(position);
        ProductDetailActivity.start(getContext(), entity.getId());
    }
}
