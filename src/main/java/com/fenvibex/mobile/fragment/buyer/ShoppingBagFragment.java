/*
 * Shows the cart of the user whose uid UserPrefs returns. Each product is expanded into a grid of
 * colors and sizes holding cart quantities, and the user can select products, edit quantities,
 * delete a product or go on to order confirmation. loadCartData fetches the cart, convertCartList
 * turns it into productList, and bindProductList hands that to the single adapter, then refreshes
 * the empty label, the select-all state and the total. Selection and quantities live on the
 * ProductAttribute objects held by the adapter, so totals, counts and checks all read
 * adapter.getItems(). A delete, the batch update sent when leaving edit mode, and a
 * CartRefreshEvent each reload the cart.
 */
package com.fenvibex.mobile.fragment.buyer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.OrderConfirmActivity;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.activity.buyer.ShoppingBagActivity;
import com.fenvibex.mobile.adapter.ShoppingBagListAdapter;
import com.fenvibex.mobile.base.BaseFragment;
import com.fenvibex.mobile.entity.CartListEntity;
import com.fenvibex.mobile.entity.ColorIdExpImgEntity;
import com.fenvibex.mobile.entity.GoodsIncartListEntity;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.entity.ProductColorAttribute;
import com.fenvibex.mobile.entity.ProductSizeAttribute;
import com.fenvibex.mobile.entity.SizeIdExpEntity;
import com.fenvibex.mobile.entity.base.BaseResponse;
import com.fenvibex.mobile.entity.response.ListResultResponse;
import com.fenvibex.mobile.entity.response.SingleResultResponse;
import com.fenvibex.mobile.util.StatusBarUtil;
import com.fenvibex.mobile.util.UserPrefs;
import com.fenvibex.mobile.widget.EditProductAttributeLayout;

import api.RequestParams;

import refresh.Refreshable;

import model.CartRefreshEvent;

import error.ErrorHandler;

import scheduler.Schedulers;

import com.daimajia.swipe.util.Attributes;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车页面
 */
public class ShoppingBagFragment extends BaseFragment implements Refreshable {

    /**
     * These view fields are filled by ShoppingBagFragment$$ViewBinder in onCreateView and nulled
     * again in onDestroyView, so they are valid only between those two calls.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.listView)
    RecyclerView listView;
    @Bind(R.id.tv_edit_shopping_bag)
    TextView tvEditShoppingBag;
    @Bind(R.id.toolBar)
    RelativeLayout toolBar;
    @Bind(R.id.tv_select_all)
    TextView tvSelectAll;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_express_fee)
    TextView tvExpressFee;
    @Bind(R.id.fragment_shopping_listNovalue)
    TextView tex_noValue;
    @Bind(R.id.linSteepBar)
    LinearLayout linSteepBar;
    @Bind(R.id.lin_ToopBar)
    LinearLayout lin_ToopBar;


    /**
     * Created on the first bindProductList and kept across view recreation; every later load only
     * swaps its items.
     */
    private ShoppingBagListAdapter adapter;
    /**
     * True while quantities are being edited; selection toggling, deletion, detail navigation and
     * order submission are all blocked while it is set.
     */
    private boolean editMode;
    /**
     * Mirrors the select-all button. clickSelectAll flips it, and refreshSelectAllState recomputes
     * it from the items.
     */
    private boolean allSelected;
    /**
     * Replaced by a fresh list on every successful load, never mutated in place.
     */
    private List<ProductAttribute> productList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_shopping_bag, container, false);
        ButterKnife.bind(this, layout);
        tvTitle.setText(R.string.shopping_bag);
        // The bottom bar is hidden when the host is ShoppingBagActivity and shown under any other
        // host, including when activity is null.
        lin_ToopBar.setVisibility(activity != null && activity instanceof ShoppingBagActivity ? View.GONE : View.VISIBLE);

        if (StatusBarUtil.isKitKatOrLater()) {
            StatusBarUtil.applyStatusBarPadding(linSteepBar, getContext());
        }
        // Fetches the cart on every view creation, so returning to a recreated view always reloads
        // from the server.
        loadCartData();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; an adapter kept from before is re-attached to the new list view
        // by bindProductList.
        ButterKnife.unbind(this);
    }

    /**
     * Any non-null CartRefreshEvent triggers a full reload, whatever the event carries.
     */
    @Subscribe
    public void onEvent(CartRefreshEvent event) {
        if (event != null) {
            loadCartData();
        }
    }

    private void loadCartData() {
        showLoading();
        List<String> uidList = new ArrayList<>();
        // The request carries a one-element uid list holding only the current user.
        uidList.add(UserPrefs.getUserUid());
        Map<String, String> stringStringMap = RequestParams.buildUidGoodsListParams(null, null, getContext(),
                uidList, null);
        addSubscription(apiService.getCartListItems(stringStringMap)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<ListResultResponse<CartListEntity>>() {
                    @Override
                    public void call(ListResultResponse<CartListEntity> response) {
                        hideLoading();
                        // An empty successful result still binds a new empty list, so the empty
                        // label appears and the adapter drops the old items.
                        if (response.success()) {
                            if (response.getResults() != null && response.getResults().size() > 0) {
                                convertCartList(response.getResults());
                                bindProductList(productList);
                            } else {
                                productList = new ArrayList<>();
                                bindProductList(productList);
                            }
                        } else {
                            // A failed response leaves the previous list and adapter untouched and
                            // only shows the server message.
                            showToast(response.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                }));
    }

    /**
     * Builds one ProductAttribute per cart entry. Each color gets a full size list, with counts
     * taken from the cart lines. Example: colors A and B, sizes S and M, and a single cart line
     * (A, M, 3) give A: S 0, M 3 and B: S 0, M 0.
     */
    private void convertCartList(List<CartListEntity> results) {
        productList = new ArrayList<>(results.size());
        for (CartListEntity entity : results) {
            ProductAttribute productAttribute = new ProductAttribute();
            productAttribute.setProductId(entity.getId());
            productAttribute.setProductName(entity.getTitle());
            productAttribute.setProductPrice(entity.getFloatPrice());
            productAttribute.setDesignerName(entity.getNickname());
            productAttribute.setCoverImage(entity.getCoverImage());
            productAttribute.setMin_number(entity.getMin_number());
            productAttribute.setGoods_region_list(entity.getGoods_region_list());

            if (entity.getColor_id_exp_img() != null) {
                List<ProductColorAttribute> colors = new ArrayList<>(entity.getColor_id_exp_img().size());
                //颜色 -> size的映射
                Map<String, Map<String, GoodsIncartListEntity>> goodsMap = new HashMap<>();
                // Groups cart lines by color id, then by size id; when two lines share the same
                // color and size, the later one replaces the earlier.
                if (entity.getGoods_incart_list() != null) {
                    for (GoodsIncartListEntity goodsIncartListEntity : entity.getGoods_incart_list()) {
                        String colorId = goodsIncartListEntity.getColor_id();
                        if (goodsMap.get(colorId) != null) {//有这个颜色
                            Map<String, GoodsIncartListEntity> stringGoodsIncartListEntityMap = goodsMap.get(colorId);
                            stringGoodsIncartListEntityMap.put(goodsIncartListEntity.getSize_id(), goodsIncartListEntity);
                        } else {
                            Map<String, GoodsIncartListEntity> stringGoodsIncartListEntityMap = new HashMap<>();
                            stringGoodsIncartListEntityMap.put(goodsIncartListEntity.getSize_id(), goodsIncartListEntity);
                            goodsMap.put(colorId, stringGoodsIncartListEntityMap);
                        }
                    }
                }

                // The color list follows color_id_exp_img order, including colors with no cart
                // lines, which then get zero counts for every size.
                for (ColorIdExpImgEntity entity1 : entity.getColor_id_exp_img()) {
                    ProductColorAttribute colorList = new ProductColorAttribute();
                    colorList.setColorEntity(entity1);
                    Map<String, GoodsIncartListEntity> sizes = null;
                    if (goodsMap.containsKey(entity1.getColor_id())) {
                        sizes = goodsMap.get(entity1.getColor_id());
                    }
                    // When size_id_exp is null the color keeps no size list at all, rather than an
                    // empty one.
                    if (entity.getSize_id_exp() != null) {
                        List<ProductSizeAttribute> sizeAttributes = new ArrayList<>(entity.getSize_id_exp().size());
                        for (SizeIdExpEntity sizeIdExpEntity : entity.getSize_id_exp()) {
                            ProductSizeAttribute productSize = new ProductSizeAttribute();
                            productSize.setSizeEntity(sizeIdExpEntity);
                            GoodsIncartListEntity goodsIncartListEntity = null;
                            if (sizes != null) {
                                goodsIncartListEntity = sizes.get(sizeIdExpEntity.getSize_id());
                            }//有这个size
                            if (goodsIncartListEntity != null) {
                                productSize.setCount(goodsIncartListEntity.getIntegerNumber());
                            } else {
                                productSize.setCount(0);
                            }
                            sizeAttributes.add(productSize);
                        }
                        colorList.setSizeList(sizeAttributes);
                    }
                    colors.add(colorList);
                }
                // Colors are attached only when color_id_exp_img is non-null; otherwise the
                // product is added without a color list.
                productAttribute.setColorList(colors);
            }
            productList.add(productAttribute);
        }
    }

    /**
     * The adapter is created once and wired to each new list view. Later calls reuse it, swap in
     * the new items and reset it. Both paths then refresh the empty label, the select-all state
     * and the total.
     */
    private void bindProductList(List<ProductAttribute> productList) {
        if (adapter == null) {
            adapter = new ShoppingBagListAdapter(activity, productList, editMode);
            adapter.setItemClickListener(itemClickListener);
            adapter.setDeleteClickListener(deleteClickListener);
            adapter.setOnCountChangeListener(countChangeListener);
            adapter.setMode(Attributes.Mode.Single);
            listView.setLayoutManager(new LinearLayoutManager(activity));
            listView.setAdapter(adapter);
        } else {
            // A recreated view has a new RecyclerView with no adapter, so the kept adapter and a
            // fresh layout manager are attached again.
            if (listView.getAdapter() != adapter) {
                listView.setLayoutManager(new LinearLayoutManager(activity));
                listView.setAdapter(adapter);
            }
            adapter.setItems(productList);
            adapter.reset();
            adapter.refreshItems();
        }
        // A null list counts as empty, which shows the no-value label.
        boolean isEmpty = (productList == null || productList.size() == 0);
        tex_noValue.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        refreshSelectAllState();
        updateTotalPrice();
    }

    /**
     * Tapping iv_selectRect outside edit mode toggles that product's selection. Any other tapped
     * view tagged with a ProductAttribute opens its detail screen, again only outside edit mode.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (!editMode && view.getId() == R.id.iv_selectRect
                    && view.getTag(R.string.tag_obj) != null
                    && view.getTag(R.string.tag_obj) instanceof ProductAttribute) {
                ProductAttribute productAttribute = (ProductAttribute) view.getTag(R.string.tag_obj);
                if (productAttribute != null && adapter != null && adapter.getItems() != null) {
                    // The loop only confirms that the tapped product's id is present in the
                    // adapter. The toggle is applied to the tagged object itself and happens at
                    // most once.
                    for (ProductAttribute productAttribute1 : adapter.getItems()) {
                        if (TextUtils.equals(productAttribute1.getProductId(), productAttribute.getProductId())) {
                            productAttribute.setSelected(!productAttribute.isSelected());
                            break;
                        }
                    }

                    // After a toggle, the list, the select-all button and the total are all
                    // redrawn so they agree with the new selection.
                    adapter.refreshItems();
                    refreshSelectAllState();
                    updateTotalPrice();
                }
            } else {
                Object obj = view.getTag(R.string.tag_obj);
                if (obj != null && obj instanceof ProductAttribute && !editMode) {
                    //单击商品，进入详情
                    ProductDetailActivity.start(getActivity(), ((ProductAttribute) obj).getProductId());
                }
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Deletion works only outside edit mode and only from tv_delete. It sends a one-id
            // list, and the cart is reloaded once the server confirms.
            if (!editMode && view.getId() == R.id.tv_delete
                    && view.getTag(R.string.tag_obj) != null
                    && view.getTag(R.string.tag_obj) instanceof ProductAttribute) {
                ProductAttribute productAttribute = (ProductAttribute) view.getTag(R.string.tag_obj);
                if (productAttribute != null && !TextUtils.isEmpty(productAttribute.getProductId())) {
                    List<String> goodsIds = new ArrayList<>();
                    goodsIds.add(productAttribute.getProductId());
                    //删除产品
                    deleteCartItems(goodsIds);
                }
            }
        }
    };

    /**
     * Fires when a quantity changes in a row's attribute editor. The total is recomputed first,
     * then the rows are redrawn.
     */
    private EditProductAttributeLayout.OnCountChangeListener countChangeListener = new EditProductAttributeLayout.OnCountChangeListener() {
        @Override
        public void onChange(ProductAttribute productAttribute) {
            updateTotalPrice();
            adapter.refreshItems();
        }
    };

    private void updateTotalPrice() {
        String totalPrice = getString(R.string.total_price);
        float total = calculateSelectedTotal();
        // The total_price resource is used as a format pattern for the float total; the literal
        // prefix is prepended outside it.
        tvTotalPrice.setText("合计：" + String.format(totalPrice, total));
    }

    /**
     * Sums over selected products only. For each, the unit price is chosen by getPrice for the
     * selected count and then multiplied by that count; for example, a count of 5 with getPrice(5)
     * of 20 adds 100.
     */
    private float calculateSelectedTotal() {
        float total = 0;
        if (adapter != null && adapter.getItems() != null) {
            for (ProductAttribute productAttribute : adapter.getItems()) {
                if (productAttribute.isSelected()) {
                    float selectedPrice = productAttribute.getPrice(productAttribute.getSelectedCount());
                    total += (selectedPrice * productAttribute.getSelectedCount());
                }
            }
        }
        return total;
    }

    /**
     * 编辑
     */
    @OnClick(R.id.tv_edit_shopping_bag)
    public void clickEdit(View view) {
        // Edit mode can be toggled only while at least one product is selected, in either
        // direction.
        if (countSelected() > 0) {
            if (editMode) {
                // Leaving edit mode waits for validateSelection, which also sends the batch
                // update; if it fails, edit mode stays on.
                if (validateSelection()) {//编辑到无编辑
                    editMode = !editMode;
                    tvEditShoppingBag.setText(editMode ? R.string.finish : R.string.edit);
                    adapter.setEditMode(editMode);
                }
            } else {//无编辑到编辑
                // Entering edit mode always succeeds and redraws the rows so they show their
                // editors.
                editMode = !editMode;
                tvEditShoppingBag.setText(editMode ? R.string.finish : R.string.edit);
                adapter.setEditMode(editMode);
                adapter.refreshItems();//刷新item
            }
            // The options menu is rebuilt after either branch, even when validation kept edit mode
            // on.
            activity.invalidateOptionsMenu();
        } else {
            showToast("请先选择商品");
        }
    }

    @OnClick(R.id.tv_select_all)
    public void clickSelectAll(View view) {
        // The flag flips from its last value, which refreshSelectAllState may have recomputed
        // since the previous tap.
        allSelected = !allSelected;
        setAllSelected(allSelected);
    }

    /**
     * 提交订单
     */
    @OnClick(R.id.tv_commit)
    public void clickCommitOrder(View view) {
        // Outside edit mode, every selected product must have a positive selected count; the first
        // one with zero stops the whole submission with a toast.
        if (!editMode) {
            ArrayList<ProductAttribute> productAttributes = new ArrayList<>();

            if (adapter != null && adapter.getItems() != null) {
                for (ProductAttribute productAttribute : adapter.getItems()) {
                    if (productAttribute.isSelected()) {
                        int min_number = productAttribute.getMin_number();
                        int selectedCount = productAttribute.getSelectedCount();
                        if (selectedCount > 0) {
                            productAttributes.add(productAttribute);
                        } else {
                            showToast(productAttribute.getProductName() + "的最小起订量为1件");
                            return;
                        }
                    }
                }
            }
            // The order screen opens only when something is selected and the total is above zero;
            // a zero total with a selection does nothing and shows no message.
            float total = calculateSelectedTotal();

            if (productAttributes.size() > 0) {
                if (total > 0) {
                    OrderConfirmActivity.start(activity, productAttributes);
                }
            } else {
                showToast("请先选择商品");
            }
        } else {
            showToast("请先完成编辑");
        }
    }

    /**
     * Without an adapter or items, nothing changes, not even the button state.
     */
    private void setAllSelected(boolean on) {
        if (adapter != null && adapter.getItems() != null) {
            for (ProductAttribute entry : adapter.getItems()) {
                entry.setSelected(on);
            }
            tvSelectAll.setSelected(on);
            updateTotalPrice();
            adapter.refreshItems();
        }
    }

    /**
     * Sets allSelected to true only when every item is selected; it breaks at the first unselected
     * one, so [selected, unselected, selected] gives false. An empty or absent list leaves the
     * previous value, which is still pushed to the button.
     */
    private void refreshSelectAllState() {
        if (adapter != null && adapter.getItems() != null) {
            for (ProductAttribute entry : adapter.getItems()) {
                if (entry.isSelected()) {
                    allSelected = true;
                } else {
                    allSelected = false;
                    break;
                }
            }
        }
        tvSelectAll.setSelected(allSelected);
    }

    /**
     * Collects ids from selected products into four parallel lists through getSelectedLists, then
     * sends them. Any selected product with a count of zero aborts before anything is sent.
     */
    private boolean validateSelection() {
        if (adapter != null && adapter.getItems() != null) {
            ArrayList<String> productIds = new ArrayList<>();
            ArrayList<String> sizeIds = new ArrayList<>();
            ArrayList<String> expIds = new ArrayList<>();
            ArrayList<String> sizeExpIds = new ArrayList<>();

            for (ProductAttribute entry : adapter.getItems()) {
                if (entry.isSelected()) {
                    int min_number = entry.getMin_number();
                    int selectedCount = entry.getSelectedCount();
                    if (selectedCount > 0) {

                        entry.getSelectedLists(productIds, sizeIds, expIds, sizeExpIds);
                    } else {
                        showToast(entry.getProductName() + "的最小购买量为1件");
                        return false;
                    }
                }
            }

            // true means the request was sent, not that the server accepted it, so clickEdit
            // leaves edit mode before the reply arrives.
            submitSelection(productIds, sizeIds, expIds, sizeExpIds);
            return true;
        }
        // Without an adapter, validation fails and edit mode stays on.
        return false;
    }

    /**
     * Sends the four id lists with the user's token and uid in one batch update.
     */
    private void submitSelection(List<String> productIds, List<String> sizeIds,
                                 List<String> expIds, List<String> sizeExpIds) {
        showLoading();
        Map<String, String> stringStringMap = RequestParams.buildCartBatchParams(null, null, getToken(),
                UserPrefs.getUserUid(),
                productIds,
                sizeIds,
                expIds,
                sizeExpIds);

        addSubscription(apiService.batchUpdateCart(stringStringMap)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<SingleResultResponse<String>>() {
                    @Override
                    public void call(SingleResultResponse<String> result) {
                        hideLoading();
                        // On success the server's result string is shown and the cart is reloaded;
                        // a success with a null result is treated like a failure and shows errmsg.
                        if (result.success() && result.getResults() != null) {
                            showToast(result.getResults());
                            loadCartData();
                        } else {
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                }));
    }

    /**
     * Deletes the given goods ids for the current user.
     */
    private void deleteCartItems(List<String> goodsIdList) {
        showLoading();
        Map<String, String> stringStringMap = RequestParams.buildGoodsIdsParams(null, null, getToken(),
                UserPrefs.getUserUid(), goodsIdList);
        addSubscription(apiService.deleteCartGoods(stringStringMap)
                .compose(Schedulers.applySchedulers())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse result) {
                        hideLoading();
                        // On success a reload replaces the whole list instead of removing the row
                        // locally.
                        if (result.success()) {
                            loadCartData();
                        } else {
                            showToast(result.getErrmsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ErrorHandler.handle(activity, throwable);
                    }
                }));
    }

    /**
     * Counts selected products, not units; two selected products with any quantities give 2.
     */
    private int countSelected() {
        int selectedCounts = 0;
        if (adapter != null && adapter.getItems() != null) {
            for (ProductAttribute productAttribute : adapter.getItems()) {
                if (productAttribute.isSelected()) {
                    selectedCounts++;
                }
            }
        }
        return selectedCounts;
    }

    /**
     * Exposes the current edit state outside the fragment.
     */
    public boolean isEditMode() {
        return editMode;
    }




}
