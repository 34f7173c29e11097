/*
 * Shows the products of one designer series in a two-column grid, with a header that carries the
 * series cover, description and detail pictures. The factories put the designer id, series,
 * designer info and load flags into the arguments bundle; onCreate reads them back, and
 * onCreateView builds the header, sets up the grid adapter over the shared products list and
 * starts loading. loadProducts sends a request only while immediatelyLoad is set, so a fragment
 * created without it waits until onHiddenChanged first shows it. Each reply replaces or extends
 * products depending on isRefresh, and a pull on the header refresh calls loadProducts again.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fenvibex.mobile.adapter.ProductGridAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.entity.UserInfoEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyLinearlayout;
import com.fenvibex.mobile.widget.MyRecyclerView;
import com.cjj.MaterialRefreshLayout;

import api.RequestParams;
import density.DensityUtil;
import error.ErrorHandler;
import rx.functions.Action1;
import app.product.ProductPicAdapter;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description:设计师系列详情作品列表
 */
public class DesignerSeriseDetailProductListFragment extends BaseFragment implements View.OnClickListener, MyLinearlayout.OnFinishListener, OnItemClickListener {

    @Bind(R.id.lin_SeriesDetail)
    MyLinearlayout lin_SeriesDetail;

    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;//系列列表

    /**
     * Sets only the designer id and the load flag, so series, designer info and hasSeries stay
     * null or false and requests go out without a series id.
     */
    @Deprecated
    public static DesignerSeriseDetailProductListFragment newInstanceDeprecated(String designerId, boolean isImmediatelyLoad) {
        DesignerSeriseDetailProductListFragment designerViewProductListFragment = new DesignerSeriseDetailProductListFragment();
        Bundle args = new Bundle();
        args.putString("designerId", designerId);
        args.putBoolean("isImmediatelyLoad", isImmediatelyLoad);
        designerViewProductListFragment.setArguments(args);

        return designerViewProductListFragment;
    }


    /**
     * The only factory that sets isHasSerise; when it is true, onCreateView shows the title block
     * and calls series.getDescription(), so a null series must not be paired with true.
     */
    public static DesignerSeriseDetailProductListFragment newInstanceWithDesigner(String designerId,
                                                                                  ProductSeriesEntity productSeriesEntity,
                                                                                  UserInfoEntity designerInfo,
                                                                                  boolean isHasSerise,
                                                                                  boolean isImmediatelyLoad) {
        DesignerSeriseDetailProductListFragment designerViewProductListFragment = new DesignerSeriseDetailProductListFragment();
        Bundle args = new Bundle();
        args.putString("designerId", designerId);
        args.putBoolean("isHasSerise", isHasSerise);
        args.putSerializable("productSeries", productSeriesEntity);
        args.putSerializable("designerInfo", designerInfo);
        args.putBoolean("isImmediatelyLoad", isImmediatelyLoad);
        designerViewProductListFragment.setArguments(args);

        return designerViewProductListFragment;
    }

    /**
     * Leaves isHasSerise unset, so the title block is hidden and the cover is never loaded, though
     * the header's detail pictures still come from the series.
     */
    public static DesignerSeriseDetailProductListFragment newInstanceWithSeries(String designerId, ProductSeriesEntity productSeriesEntity, boolean isImmediatelyLoad) {
        DesignerSeriseDetailProductListFragment designerViewProductListFragment = new DesignerSeriseDetailProductListFragment();
        Bundle args = new Bundle();
        args.putString("designerId", designerId);
        args.putSerializable("productSeries", productSeriesEntity);
        args.putBoolean("isImmediatelyLoad", isImmediatelyLoad);
        designerViewProductListFragment.setArguments(args);
        return designerViewProductListFragment;
    }


    /**
     * Built in onCreateView over products, so showProducts normally takes its else branch and
     * edits products in place.
     */
    private ProductGridAdapter adapter;
    private String designerId; // 设计师id
    private ProductSeriesEntity series; // 系列
    /**
     * Copied from series in onCreateView before the first load; stays null when there is no
     * series.
     */
    private String seriesId; // 系列id
    private UserInfoEntity designerInfo; // 设计师
    protected boolean hasSeries = false; // 展示系列

    /**
     * Gate for loadProducts: while it is false no request is sent. It starts from the arguments
     * and is switched on by the first onHiddenChanged(false).
     */
    private boolean immediatelyLoad = false; //即时加载
    /**
     * Cleared by the first request; onHiddenChanged starts a first load only while it is still
     * true.
     */
    private boolean loaded = true; //为 true 表示尚未开始加载

    ImageView headImage;//系列图片
    TextView descriptionView;//系列描述描述

    LinearLayout titleLayout;//头部主题

    MyRecyclerView topPicList;

    /**
     * Shared with the grid adapter: showProducts and the empty-refresh path change this list and
     * then notify the adapter, and onItemClick reads from it by position.
     */
    protected List<ProductDetailsEntity> products;
    protected ProductPicAdapter topPicAdapter;


    protected float headerRatio = -1;
    /**
     * Inflated in initHeader and added to the grid adapter as its header.
     */
    protected View headerView;

    protected float scrollOffset;// 滚动偏移量


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by one of the factories above.
        designerId = getArguments().getString("designerId");
        series = (ProductSeriesEntity) getArguments().getSerializable("productSeries");
        hasSeries = getArguments().getBoolean("isHasSerise", false);
        designerInfo = (UserInfoEntity) getArguments().getSerializable("designerInfo");
        immediatelyLoad = getArguments().getBoolean("isImmediatelyLoad", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_designer_seriesdetail_list, container, false);
        ButterKnife.bind(this, rootView);

        // initHeader has to run first, because the title layout, description and cover views it
        // looks up are used below and headerView is added to the adapter.
        initHeader();
        initHeaderRefresh(rootView);
        if (series != null) {
            seriesId = series.getId();
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        });
        products = new ArrayList<>();
        adapter = new ProductGridAdapter(context, products);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        adapter.addHeader(headerView);

        // isRefresh is set so the first reply replaces products; the request itself still goes out
        // only if immediatelyLoad is true.
        if (!TextUtils.isEmpty(designerId)) {
            isRefresh = true;
            loadProducts(designerId);
        }

        if (hasSeries) {
            titleLayout.setVisibility(View.VISIBLE);
            descriptionView.setText(series.getDescription());
            // loadCover receives designerInfo but reads only series.
            loadCover(designerInfo);

        } else {
            titleLayout.setVisibility(View.GONE);
        }


        lin_SeriesDetail.setOnFinishListener(this);
        return rootView;
    }

    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.serisedetail_headview, null);

        headImage = (ImageView) headerView.findViewById(R.id.img_Top);

        descriptionView = (TextView) headerView.findViewById(R.id.tv_description);
        titleLayout = (LinearLayout) headerView.findViewById(R.id.lin_Title);

        topPicList = (MyRecyclerView) headerView.findViewById(R.id.mrv_TopPic);
        topPicList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Falls back to an empty list without a series; with a series, the list from
        // getDetail_pics_path is passed on together with the screen width.
        List<String> data = new ArrayList<>();
        if (series != null) {
            data = series.getDetail_pics_path();
        }
        topPicAdapter = new ProductPicAdapter(getContext(), data, DensityUtil.getScreenWidth(getBaseActivity()));
        topPicList.setAdapter(topPicAdapter);
    }

    /**
     * 加载产品
     */
    private void loadProducts(String designerId) {
        // While immediatelyLoad is false everything is skipped, including showLoading.
        if (immediatelyLoad) {
            showLoading();
            // Marks loading as started so onHiddenChanged will not trigger another first load.
            loaded = false;
            // Sends the designer and series ids, two fixed "1" values, the user uid and the base
            // class's currentPage as a string.
            Map<String, String> params = RequestParams.buildGroupStatusParams(null,null,getBaseActivity(),designerId,seriesId,"1","1", UserPrefs.getUserUid(), currentPage+"",null);

            addSubscription(apiService.getProductList(params)
                    .compose(Schedulers.ioToMain())
                    .subscribe(new Action1<SingleResultResponse<ProductListEntity>>() {
                        @Override
                        public void call(final SingleResultResponse<ProductListEntity> paged) {
                            hideLoading();
                            // Both callbacks end the header refresh and hide the loading
                            // indicator, whether or not data came back.
                            finishRefresh();
                            if (paged.success() && paged.getResults() != null) {
                                // An empty dataset clears the list on a refresh and leaves it
                                // untouched otherwise.
                                if (paged.getResults().getDataset() != null && paged.getResults().getDataset().size() > 0) {
                                    showProducts(paged.getResults().getDataset());
                                } else if (isRefresh && adapter != null) {
                                    products.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showToast(paged.getErrmsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable error) {
                            finishRefresh();
                            hideLoading();
                            ErrorHandler.handle(context, error);
                        }
                    }));
        }
    }

    /**
     * With the adapter from onCreateView present, a refresh clears products before adding the page
     * and any other load appends it; e.g. 10 shown, then a refresh returning 4 shows 4, and a
     * following append of 4 shows 8. The null-adapter branch instead builds a plain two-column
     * grid and an adapter over proList itself.
     */
    private void showProducts(List<ProductDetailsEntity> proList) {

        if (adapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            adapter = new ProductGridAdapter(context, proList);
            recyclerView.setAdapter(adapter);

        } else {
            if (isRefresh) {
                products.clear();
            }
            products.addAll(proList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when called before onCreateView.
     */
    public ProductGridAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views; the header views, adapter and products are kept.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the publish screen for the current series, which may be null.
        PublishActivity.startWithSeries(getActivity(), series);
    }


    /**
     * 加载封面
     */
    private void loadCover(UserInfoEntity user) {
        if (series != null) {
            // Shows the large placeholder if the cover fails to load, and fits the image to the
            // center of headImage.
            Glide.with(this).load(series.getCover_path())
                    .error(R.drawable.ic_image_placeholder_large)
                    .fitCenter()
                    .into(headImage);
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Only the header refresh is active, so this list never pages forward on its own.
        return false;
    }

    @Override
    public void onHeaderRefresh() {
        super.onHeaderRefresh();
        if (!TextUtils.isEmpty(designerId)) {
            // Reloads through loadProducts, which still does nothing until immediatelyLoad is set.
            loadProducts(designerId);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Lazy first load: the first time the fragment is shown while immediatelyLoad is false and
        // no load has started, it turns immediatelyLoad on for good and loads as a refresh. For
        // example, a fragment created with false loads when first shown, and later shows do
        // nothing because the flag is now true.
        if (!hidden) {
            if (!immediatelyLoad) {
                if (loaded) {
                    immediatelyLoad = true;
                    if (!TextUtils.isEmpty(designerId)) {
                        isRefresh = true;
                        loadProducts(designerId);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        // The position is used directly as an index into products.
        ProductDetailsEntity productDetailsEntity = products.get(position);
        ProductDetailActivity.start(getContext(), productDetailsEntity.getId());
    }

    @Override
    public void onFinish(MyLinearlayout my_Linear) {
        // Closes the hosting activity when lin_SeriesDetail reports finish.
        getBaseActivity().finish();
    }
}
