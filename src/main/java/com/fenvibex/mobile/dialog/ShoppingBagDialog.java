/*
 * Builds a dialog where the user edits a product's attributes and quantity, sees the running total
 * and any tiered price ranges, and hands the chosen attribute to a listener on confirm.
 * Construction inflates the layout and wires the views. bindAttribute then loads the unit price,
 * the price tiers and the editor data. Each count change in EditProductAttributeLayout recomputes
 * the total through updateTotal and calculatePrice. selectedCount, priceRanges and productPrice
 * are state shared between these steps, and the listener and inCart are read only when confirm is
 * clicked.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.PriceRangeColorAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.PriceRangeExpImgEntity;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductPriceRangeAttribute;
import com.fenvibex.mobile.widget.EditProductAttributeLayout;

import density.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择商品属性弹出框
 */
public class ShoppingBagDialog extends BaseDialog {
    /**
     * Assigned in initViews, which each constructor calls.
     */
    private EditProductAttributeLayout attributeLayout;
    private TextView totalPriceText;
    private TextView confirmText;
    private RecyclerView priceRangeList;

    /**
     * Item count from the last updateTotal; the confirm click will not proceed while it is 0.
     */
    private int selectedCount = 0;
    /**
     * Total from the last updateTotal, shown in totalPriceText with two decimals.
     */
    private float totalPrice = 0;
    private OnConfirmListener listener;
    /**
     * Price tiers rebuilt by updatePriceRanges; calculatePrice reads entries 0, 1 and 2 as tiers
     * with rising minimum quantities.
     */
    protected List<ProductPriceRangeAttribute> priceRanges;
    protected PriceRangeColorAdapter priceRangeAdapter;
    /**
     * Kept as a field because SpaceItemDecoration converts its spacing with it.
     */
    protected Context context;
    /**
     * Passed unchanged to OnConfirmListener.onConfirm; set through setInCart.
     */
    protected boolean inCart;
    /**
     * Used by calculatePrice only when there are no price tiers.
     */
    private float productPrice;//商品单价
    private int minNumber = 0;


    public ShoppingBagDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        initViews(context);
    }

    public ShoppingBagDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public ShoppingBagDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    /**
     * Runs after super(...), so field initializers such as defaultClickListener are already set
     * here. context is stored first because the SpaceItemDecoration created below reads it.
     */
    private void initViews(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.dialog_shopping_bag, null);
        setContentView(rootView);
        attributeLayout = (EditProductAttributeLayout) ButterKnife.findById(rootView, R.id.edit_layout);
        totalPriceText = (TextView) ButterKnife.findById(rootView, R.id.tv_total_price);
        confirmText = (TextView) ButterKnife.findById(rootView, R.id.tv_confirm);
        priceRangeList = (RecyclerView) ButterKnife.findById(rootView, R.id.rv_price);

        // Horizontal layout so the tiers sit side by side.
        priceRangeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This list goes to the adapter; updatePriceRanges clears and refills this same object
        // instead of assigning a new one.
        priceRanges = new ArrayList<>();
        priceRangeAdapter = new PriceRangeColorAdapter(context, priceRanges);
        priceRangeList.setAdapter(priceRangeAdapter);
        priceRangeAdapter.setOnItemClickListener(defaultClickListener);
        // 24 dp gap after each tier except the last.
        priceRangeList.addItemDecoration(new SpaceItemDecoration(24));

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener or a current attribute the click does nothing; selectedCount
                // is the value from the most recent updateTotal.
                if (listener != null && attributeLayout.getProductAttribute() != null) {
                    if(selectedCount > 0) {
                        listener.onConfirm(attributeLayout.getProductAttribute(), inCart);
                        // Dismisses only after the listener has run.
                        dismiss();
                    }else {
                        Toast.makeText(getContext(),"最小购买量不能小于1件", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Every count change in the editor recomputes selectedCount, totalPrice and the label.
        attributeLayout.setOnCountChangeListener(new EditProductAttributeLayout.OnCountChangeListener() {
            @Override
            public void onChange(ProductAttribute productAttribute) {
                updateTotal(productAttribute);
            }
        });
        setCanceledOnTouchOutside(true);
    }

    /**
     * Sets productPrice and rebuilds the tiers before updateTotal, since calculatePrice reads
     * both. A null attribute leaves the dialog unchanged.
     */
    public void bindAttribute(ProductAttribute productAttribute) {
        if (productAttribute != null) {
            productPrice = productAttribute.getProductPrice();

            minNumber = productAttribute.getMin_number();

            attributeLayout.setData(productAttribute);
            updatePriceRanges(productAttribute.getGoods_region_list());
            updateTotal(productAttribute);
        }
    }

    /**
     * 商品价格区间
     *
     * @param priceDatas
     */
    private void updatePriceRanges(List<ProductDetailsEntity.GoodsRegionPrice> priceDatas) {
        // A null or empty list returns before clearing, so tiers from an earlier bind remain in
        // priceRanges.
        if (null == priceDatas || priceDatas.size() <= 0) {
            return;
        }
        priceRanges.clear();
        // Each price region becomes one ProductPriceRangeAttribute wrapping a
        // PriceRangeExpImgEntity with the goods id, number and price copied over, kept in server
        // order.
        for (int i = 0; i < priceDatas.size(); i++) {
            ProductPriceRangeAttribute productPriceRangeAttribute = new ProductPriceRangeAttribute();
            PriceRangeExpImgEntity priceEntity = new PriceRangeExpImgEntity();
            ProductDetailsEntity.GoodsRegionPrice entity = priceDatas.get(i);
            priceEntity.setGoods_id(entity.getGoods_id());
            priceEntity.setGoods_number(entity.getGoods_number());
            priceEntity.setGoods_price(entity.getGoods_price());
            productPriceRangeAttribute.setPriceEntity(priceEntity);
            priceRanges.add(productPriceRangeAttribute);
        }
        // Refreshes the list after the in-place rebuild.
        priceRangeAdapter.notifyDataSetChanged();

    }

    private void updateTotal(ProductAttribute attribute) {
        // Both values are reset first, so a null attribute shows zero items and 0.00.
        selectedCount = 0;
        totalPrice = 0;
        if (attribute != null) {
            // 已选数量
            selectedCount = attribute.getSelectedCount();
            totalPrice = calculatePrice(selectedCount);
        }
        // Example: 3 items totalling 29.7 show the count 3 and the price 29.70.
        String totalStr = "合计：" + "共" + selectedCount + "件 "
                + String.format("%.2f", totalPrice) + "元";
        totalPriceText.setText(totalStr);
    }


    /**
     * Prices the whole quantity at one tier's rate; rates are not mixed across tiers. Tier numbers
     * and prices are parsed with Integer.parseInt and Float.parseFloat, so non-numeric text throws
     * NumberFormatException.
     */
    private float calculatePrice(int num) {
        // 总价格
        float goodsPrice = 0.0f;


        int size = priceRanges.size();

        // No tiers: unit price times count, e.g. 4 × 12.5 = 50.0.
        if (size == 0) {
            goodsPrice = num * productPrice;
            return goodsPrice;
        }

        int fNum = Integer.parseInt(priceRanges.get(0).getGoodsNum());
        float fprice = Float.parseFloat(priceRanges.get(0).getGoodsPrice());
        // A single tier applies its price to any quantity.
        if (size == 1) {

            goodsPrice = num * fprice;

            return goodsPrice;
        }

        // 超过三个价格区间时不计价
        if (size > 3) {
            return goodsPrice;
        }

        int sNum = Integer.parseInt(priceRanges.get(1).getGoodsNum());
        float sprice = Float.parseFloat(priceRanges.get(1).getGoodsPrice());
        // Two tiers, e.g. 1@10 and 10@9: 5 gives 50 and 12 gives 108. A count of 0 yields 0 in
        // either branch.
        if (size == 2) {

            if (num > 0 && num < sNum) {
                goodsPrice = num * fprice;
            } else if (num >= sNum) {
                goodsPrice = num * sprice;
            }

            return goodsPrice;

        }

        // Three tiers, e.g. 1@10, 10@9 and 50@8: 5 gives 50, 20 gives 180 and 60 gives 480.
        if (size == 3) {

            if (num > 0 && num < sNum) {
                goodsPrice = num * fprice;
            } else if (num >= sNum) {

                // The third tier is parsed only once num reaches the second tier's number.
                int tNum = Integer.parseInt(priceRanges.get(2).getGoodsNum());

                if (num >= sNum && num < tNum) {
                    goodsPrice = num * sprice;
                } else {
                    float tprice = Float.parseFloat(priceRanges.get(2).getGoodsPrice());

                    goodsPrice = num * tprice;
                }
            }

        }

        return goodsPrice;
    }

    /**
     * 空实现
     */
    private View.OnClickListener defaultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the edited attribute and the inCart flag when confirm succeeds.
     */
    public interface OnConfirmListener {
        void onConfirm(ProductAttribute productAttribute, boolean inCart);
    }

    /**
     * Inner class that reads the dialog's context and priceRangeAdapter. It adds a right gap after
     * every item except the last, so three tiers get gaps after the first two only.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpaceItemDecoration(int itemOffset) {
            // Converted from dp to pixels once, at construction.
            this.spacing = DensityUtil.dp2px(context, itemOffset);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Until the adapter exists no offsets are set.
            if (priceRangeAdapter != null) {
                int totalCount = priceRangeAdapter.getItemCount();
                int pos = parent.getChildAdapterPosition(view);
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = 0;
                if (pos != totalCount - 1) {
                    outRect.right = spacing;
                } else {
                    outRect.right = 0;
                }
            }
        }
    }

    public boolean isInCart() {
        return inCart;
    }

    /**
     * Read only when confirm is clicked, so it must be set before then to take effect.
     */
    public void setInCart(boolean inCart) {
        this.inCart = inCart;
    }

}
