/*
 * Shows a two-column product grid with sort tabs (new, hot sale, price) and a price-range filter
 * popup, and reloads the list from the server whenever a tab or filter changes. Each tab or filter
 * change sets typeCode, priceId or sortOrder, marks needRefresh and resets pageNo to 1 before
 * calling loadProducts, which builds the search parameters from that shared state. resetFilters
 * keeps the tabs mutually exclusive and cycles the price sort direction, so it must run after
 * typeCode is set. The price list is fetched separately and becomes a popup only once it arrives;
 * item taps open ProductDetailActivity, and the toolbar buttons finish or open search.
 */
package com.fenvibex.mobile.activity.buyer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.SearchActivity;
import com.fenvibex.mobile.activity.login.BuyerAuthenticationActivity;
import com.fenvibex.mobile.adapter.ProductGridAdapter;
import com.fenvibex.mobile.base.BaseAppCompatActivity;
import com.fenvibex.mobile.dialog.TwoButtonDialog;
import com.fenvibex.mobile.entity.PriceEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductListEntity;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.popwind.Popwindow_Condition;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.MyRecyclerView;
import com.fenvibex.mobile.widget.toolBar.OnToolBarListener;
import com.fenvibex.mobile.widget.toolBar.ToolBarType;
import com.fenvibex.mobile.widget.toolBar.ToolCommBar;

import org.greenrobot.eventbus.EventBus;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;

import api.RequestParams;

import rx.functions.Action1;

import error.ErrorHandler;

import model.TextHolder;

import scheduler.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewProductListActivity extends BaseAppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Popwindow_Condition.OnConditionSelectedListener,
        OnToolBarListener, OnItemClickListener {

    //上新:0，热卖:3，价格:2,全部:不传
    private static final String TYPE_NEW_PRODUCT = "0";
    /**
     * Values sent as the type parameter of the search request; typeCode stays null until a tab is
     * chosen.
     */
    private static final String TYPE_HOT_SALE = "3";
    private static final String TYPE_PRICE = "2";
    private static final String TYPE_ONE = "1";
    /**
     * Sort directions that are sent only together with TYPE_PRICE, because loadProducts drops
     * sortOrder for every other type.
     */
    private static final String SORT_ASC = "asc";
    private static final String SORT_DESC = "desc";

    @Bind(R.id.recyclerView)
    MyRecyclerView recyclerView;

    @Bind(R.id.toolBar)
    public ToolCommBar toolBar;

    /**
     * Created by the first non-empty result in showProducts and null until then, which the refresh
     * and empty-result paths check before touching it.
     */
    private ProductGridAdapter adapter;

    protected RadioButton newProductButton;
    protected RadioButton hotSaleButton;
    protected TextView priceText;
    protected TextView filtrateText;

    /**
     * Built only after loadPriceFilters succeeds; onClick uses null here to decide between
     * fetching the price list and toggling the popup.
     */
    protected Popwindow_Condition conditionPopup;

    protected TwoButtonDialog authDialog;

    //0:未设置,1:降序 2：升序
    protected int priceSortState = 0;

    /**
     * Set once in onCreate and posted as a TextHolder on the event bus after each product
     * response.
     */
    private String userId;
    /**
     * Shared query state read by loadProducts: typeCode picks the tab, priceId the selected price
     * range and sortOrder the price direction.
     */
    protected String typeCode;
    protected String sortOrder;
    protected String priceId;

    protected List<PriceEntity> priceList;

    public static void start(Context context) {
        Intent starter = new Intent(context, NewProductListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_new_product_list);
        ButterKnife.bind(this);

        priceList = new ArrayList<>();

        userId = String.valueOf(UserPrefs.getSelectedDesignerCategory());

        // The product and price requests run independently, so either may finish first; the filter
        // popup is built only when the price list arrives.
        initViews();
        loadProducts();
        loadPriceFilters();
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    /**
     * Hands the included condition header to the recycler view and routes the sort and filter
     * views' clicks and check changes back to this activity.
     */
    private void initViews() {
        //设置筛选视图
        recyclerView.setView(findViewById(R.id.include_condition));
        //新品:0，热卖:3，价格:2
        newProductButton = (RadioButton) findViewById(R.id.cb_newProduct);
        hotSaleButton = (RadioButton) findViewById(R.id.cb_hotSale);
        priceText = (TextView) findViewById(R.id.tv_price);
        filtrateText = (TextView) findViewById(R.id.tv_filtrate);

        findViewById(R.id.lin_price).setOnClickListener(this);
        findViewById(R.id.lin_filtrate).setOnClickListener(this);
        // The radio buttons also get onClick, but onClick has no case for their ids; their loads
        // come from onCheckedChanged.
        newProductButton.setOnClickListener(this);
        hotSaleButton.setOnClickListener(this);
        newProductButton.setOnCheckedChangeListener(this);
        hotSaleButton.setOnCheckedChangeListener(this);

        toolBar.setOnToolBarListener(this);

        initRefreshView();

    }

    /**
     * Requests one page of products for the current typeCode, priceId and sortOrder and handles
     * the result on the main thread. The subscription goes through addSubscription, and both the
     * success and error paths hide the loading state and stop the refresh indicator.
     */
    private void loadProducts() {
        showLoading();

        // sortOrder survives only on the price tab: after switching to new or hot sale, a leftover
        // asc or desc is cleared here so it is not sent.
        if (!TYPE_PRICE.equals(typeCode)) {
            sortOrder = null;
        }

        // pageNo is sent as a decimal string with a fixed page size of 10.
        Map<String, String> paramsMap = RequestParams.buildGoodsSearchParams(null, null, this, UserPrefs.getUserUid(),
                null, typeCode, priceId, sortOrder, pageNo + "", "10");
        addSubscription(apiService.getNewProductList(paramsMap)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<ProductListEntity>>() {
                    @Override
                    public void call(SingleResultResponse<ProductListEntity> result) {
                        hideLoading();
                        stopRefreshing();

                        EventBus.getDefault().post(new TextHolder(userId));

                        // An empty or missing dataset shows a toast. On a refresh it also clears
                        // the current items.
                        if (result.success() && result.getResults() != null) {
                            if (result.getResults().getDataset() != null &&
                                    result.getResults().getDataset().size() > 0) {
                                //展示界面
                                showProducts(result.getResults().getDataset());
                            } else {
                                if (needRefresh && adapter != null) {
                                    adapter.clearItems();
                                }
                                showToast(R.string.no_data);
                            }
                        } else {
                            // A failed response, or one with no results object, shows the server's
                            // error message instead.
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        stopRefreshing();
                        ErrorHandler.handle(NewProductListActivity.this, throwable);
                    }
                }));


    }

    /**
     * 展示商品列表
     */
    private void showProducts(List<ProductDetailsEntity> entityList) {
        // The first non-empty page creates the adapter and grid layout; later pages replace the
        // items when needRefresh is set and otherwise append. Example: with needRefresh false and
        // 10 items shown, another page of 10 leaves 20 in the grid.
        if (adapter == null) {
            adapter = new ProductGridAdapter(this, entityList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            if (needRefresh) {
                adapter.clearItems();
            }
            adapter.addItems(entityList);
        }
    }

    /**
     * 产品详情
     */
    public void clickProductItem(View view) {
        // Views with no tagged object, or a tag of another type, are ignored; otherwise the detail
        // screen opens for the tagged product's id.
        if (view.getTag(R.string.tag_obj) == null) {
            return;
        }
        if (view.getTag(R.string.tag_obj) instanceof ProductDetailsEntity) {
            ProductDetailsEntity entity = (ProductDetailsEntity) view.getTag(R.string.tag_obj);

            ArrayList mList = new ArrayList<>(adapter.getData().size());
            for (ProductDetailsEntity e : adapter.getData()) {
                mList.add(e.getId());
            }
            ProductDetailActivity.start(this, entity.getId());
        }
    }

    /**
     * The dialog is created once and reused, so its button texts, go color and callbacks are set a
     * single time while the message is replaced on every call.
     */
    protected void showAuthDialog(String msg) {
        if (authDialog == null) {
            authDialog = new TwoButtonDialog(this) {
                @Override
                public void onGoClick() {
                    dismiss();
                    // The go button closes the dialog before opening buyer authentication with
                    // FROM_AUTO_LOAD.
                    BuyerAuthenticationActivity.start(NewProductListActivity.this, BuyerAuthenticationActivity.FROM_AUTO_LOAD, true);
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
        authDialog.setMessage(msg);
        authDialog.show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_price:
                // Each tap on the price tab re-enters resetFilters with TYPE_PRICE, which flips
                // the sort direction, so repeated taps alternate between asc and desc.
                typeCode = TYPE_PRICE;
                resetFilters();
                needRefresh = true;
                pageNo = 1;
                loadProducts();
                break;
            case R.id.lin_filtrate:
                // Before the price list has arrived, a tap only requests it again; the popup is
                // built on success but not shown, so a later tap opens it, and taps after that
                // toggle it.
                if (conditionPopup == null) {
                    loadPriceFilters();
                } else {
                    if (conditionPopup.isShowing()) {
                        conditionPopup.dismiss();
                    } else {
                        conditionPopup.show();
                    }
                }
                break;
        }
    }


    /**
     * Maps priceSortState to the price tab's icon and color: gray default icon when unset, dark
     * text with the high-to-low icon for 1 and the low-to-high icon for 2.
     */
    private void updatePriceIcon() {
        switch (priceSortState) {
            case 0:
                setPriceIcon(priceText, R.drawable.ic_price_default);
                priceText.setTextColor(getResources().getColor(R.color.color_C9C9C9));
                break;
            case 1:
                setPriceIcon(priceText, R.drawable.ic_price_higth_to_low);
                priceText.setTextColor(getResources().getColor(R.color.color_272727));
                break;
            case 2:
                setPriceIcon(priceText, R.drawable.ic_price_low_to_higth);
                priceText.setTextColor(getResources().getColor(R.color.color_272727));
                break;
        }
    }

    private void setPriceIcon(TextView textView, int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would have no area.
        Drawable img = getResources().getDrawable(resId);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        textView.setCompoundDrawables(null, null, img, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the popup window from outliving the activity.
        if (conditionPopup != null) {
            conditionPopup.dismiss();
        }
    }

    @Override
    public void onConditionSelected(Object result) {
        // Only a PriceEntity selection applies; it keeps the current tab and sort, marks the
        // filter label active and restarts from page 1 with the new priceId.
        if (result != null && result instanceof PriceEntity) {
            priceId = ((PriceEntity) result).getId() + "";
            filtrateText.setTextColor(getResources().getColor(R.color.color_272727));

            needRefresh = true;
            pageNo = 1;
            loadProducts();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_newProduct:
                // The isChecked guard matters: resetFilters unchecks the other button, which fires
                // this listener again with false, and that call must not start a second load.
                if (isChecked) {
                    typeCode = TYPE_NEW_PRODUCT;
                    resetFilters();
                    needRefresh = true;
                    pageNo = 1;
                    loadProducts();
                }
                break;
            case R.id.cb_hotSale:
                if (isChecked) {
                    typeCode = TYPE_HOT_SALE;
                    resetFilters();
                    needRefresh = true;
                    pageNo = 1;
                    loadProducts();
                }
                break;
        }
    }


    /**
     * Fetches the price ranges for the filter popup; a failure only shows a message or goes to
     * ErrorHandler, leaving conditionPopup null so a later filter tap retries.
     */
    private void loadPriceFilters() {
        Map<String, String> paramsMap = RequestParams.buildSimpleParams(null, null, NewProductListActivity.this);
        addSubscription(apiService.getPriceList(paramsMap)
                .compose(Schedulers.ioToMain())
                .subscribe(new Action1<SingleResultResponse<List<PriceEntity>>>() {
                    @Override
                    public void call(SingleResultResponse<List<PriceEntity>> result) {
                        if (result.success() && result.getResults() != null) {
                            //展示界面
                            showPriceFilter(result.getResults());
                        } else {
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.handle(NewProductListActivity.this, throwable);
                    }
                }));
    }

    private void showPriceFilter(List<PriceEntity> dataset) {
        // Each successful load replaces the popup with a new one anchored to the filter label.
        conditionPopup = new Popwindow_Condition(this, filtrateText, dataset);
        conditionPopup.setListener(this);
    }

    /**
     * Runs after typeCode changes, keeping only the chosen tab checked and clearing any
     * price-range filter before the new request is built.
     */
    private void resetFilters() {
        switch (typeCode) {
            // The hot-sale and new-product tabs uncheck each other and reset the price sort to
            // unset; sortOrder itself is cleared later in loadProducts.
            case TYPE_HOT_SALE:
                newProductButton.setChecked(false);
                priceSortState = 0;
                break;
            case TYPE_PRICE:
                newProductButton.setChecked(false);
                hotSaleButton.setChecked(false);
                // Direction cycle: unset (0) or descending (1) become ascending (2, asc), and
                // ascending becomes descending (1, desc). Example: three taps from the start give
                // asc, desc, asc.
                switch (priceSortState) {
                    case 0:
                        priceSortState = 2;
                        sortOrder = SORT_ASC;
                        break;
                    case 1:
                        priceSortState = 2;
                        sortOrder = SORT_ASC;
                        break;
                    case 2:
                        priceSortState = 1;
                        sortOrder = SORT_DESC;
                        break;
                }
                break;
            case TYPE_NEW_PRODUCT:
                hotSaleButton.setChecked(false);
                priceSortState = 0;
                break;
        }

        updatePriceIcon();

        // Any tab change drops the selected price range and grays the filter label.
        priceId = null;
        filtrateText.setTextColor(getResources().getColor(R.color.color_C9C9C9));
        // the price filter popup only exists once the price list has loaded
        if (conditionPopup != null) {
            conditionPopup.clearSelection();
        }
    }

    @Override
    public void onRefresh() {
        // Reloads with whatever tab, filter and paging state is current, without resetting any of
        // it here.
        loadProducts();
    }


    @Override
    public void onItemClick(BaseRecyclerAdapter<?> adapter, View view, int position) {
        // Reads the item from this activity's adapter field rather than the adapter argument and
        // casts it to ProductDetailsEntity.
        ProductDetailsEntity item = (ProductDetailsEntity) this.adapter.getItem(position);
        ProductDetailActivity.start(NewProductListActivity.this, item.getId());
    }

    @Override
    public void onLeftEvent(View view) {
        finish();
    }

    /**
     * Every right toolbar event opens search, whatever its toolBarType.
     */
    @Override
    public void onRightEvent(View view, ToolBarType toolBarType) {
        //搜索
        SearchActivity.start(NewProductListActivity.this, 1);
    }

}
