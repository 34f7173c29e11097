/*
 * Shows a product's details: text rows for material, sizes, colours, origin, market price, lead
 * time and invoicing, a star rating, and a horizontal strip of goods groups. setProduct fills
 * every view from a ProductDetailsEntity and scrolls back to the top. It passes the groups to
 * setGoodsGroups, which builds the RecyclerView adapter on first use and refills it afterwards.
 * The item click listener is only attached when that adapter is created.
 */
package com.fenvibex.mobile.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ProductDetailDialogAdapter;
import com.fenvibex.mobile.base.BaseDialog;
import com.fenvibex.mobile.entity.ColorIdExpImgEntity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.SizeIdExpEntity;
import com.fenvibex.mobile.widget.StarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Dialog
 */
public class ProductDetailDialog extends BaseDialog {

    private TextView tvProductName;
    private TextView tvMaterial;
    private TextView tvSize;
    private TextView tvColor;
    private TextView tvProducingArea;
    private TextView tvMarketPrice;
    private StarLayout starLayout;
    private TextView tvMiniOrder;
    private TextView tvCycleInventory;
    private TextView tvProvideInvoices;
    private TextView tvProducingDesc;
    private RecyclerView recyclerView;
    private ScrollView scrollView;

    private ProductDetailDialogAdapter adapter;
    /**
     * Held here until the adapter exists; setGoodsGroups attaches it.
     */
    private View.OnClickListener clickListener;

    public ProductDetailDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        initViews(context);
    }

    public ProductDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public ProductDetailDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_product_detail, null);
        setContentView(contentView);

        tvProductName = (TextView) ButterKnife.findById(contentView, R.id.tv_product_name);
        tvMaterial = (TextView) ButterKnife.findById(contentView, R.id.tv_material);
        tvSize = (TextView) ButterKnife.findById(contentView, R.id.tv_size);
        tvColor = (TextView) ButterKnife.findById(contentView, R.id.tv_color);
        tvProducingArea = (TextView) ButterKnife.findById(contentView, R.id.tv_producing_area);
        tvMarketPrice = (TextView) ButterKnife.findById(contentView, R.id.tv_market_price);
        starLayout = (StarLayout) ButterKnife.findById(contentView, R.id.star_layout);
        tvMiniOrder = (TextView) ButterKnife.findById(contentView, R.id.tv_mini_order);
        tvCycleInventory = (TextView) ButterKnife.findById(contentView, R.id.tv_cycle_inventory);
        tvProvideInvoices = (TextView) ButterKnife.findById(contentView, R.id.tv_provide_invoices);
        tvProducingDesc = (TextView) ButterKnife.findById(contentView, R.id.tv_producing_desc);
        recyclerView = (RecyclerView) ButterKnife.findById(contentView, R.id.recyclerView);
        scrollView = (ScrollView) ButterKnife.findById(contentView, R.id.scrollView);

        setCanceledOnTouchOutside(true);
    }

    public void setProduct(ProductDetailsEntity product) {
        // A null product changes nothing, so the previous product's contents stay visible.
        if (product != null) {
            /** 商品样式 */
            tvProductName.setText(product.getTitle());
            tvMaterial.setText("• 材料：" + product.getMaterial());
            // Sizes and colours are joined by the helpers below; for example, sizes S and M appear
            // as "S M " after the label.
            tvSize.setText("• 尺码：" + joinSizeNames(product.getSize_id_exp()));
            tvColor.setText("• 颜色：" + joinColorNames(product.getColor_id_exp_img()));
            tvProducingArea.setText("• 产地：" + product.getGoods_address());
            // Formatted to two decimal places; for example, 12.5 becomes 12.50 in a locale that
            // uses a dot as the decimal separator.
            tvMarketPrice.setText("• 市场价：RMB " + String.format("%.2f", product.getFloatMarketPrice()));

            tvCycleInventory.setText("备货周期：" + product.getDelivery_time() + "天");
            tvProvideInvoices.setText("是否提供发票：" + product.getIs_invoice_text());
            tvProducingDesc.setText("作品描述：\n" + product.getDetails());
            /** 作品评星 */
            int ratingStar = 0;
            try {
                ratingStar = Integer.valueOf(product.getGoods_satisficing_avg());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            starLayout.setStar(ratingStar);

            /** 商品组 */
            if (product.getGoods_group() != null && product.getGoods_group().size() > 0) {
                setGoodsGroups(product.getGoods_group());
            }

            // Scrolls back to the top so a reused dialog does not open partway through the
            // previous product.
            scrollView.smoothScrollTo(0, 0);
        }
    }

    public void setGoodsGroups(List<ProductDetailsEntity.GoodsGroupEntity> groups) {
        // The first call copies groups into a fresh list owned by the adapter and sets a
        // horizontal LinearLayoutManager. groups must be non-null here, because its size is read.
        if (adapter == null) {
            List<ProductDetailsEntity.GoodsGroupEntity> list = new ArrayList<>(groups.size());
            list.addAll(groups);
            adapter = new ProductDetailDialogAdapter(getContext(), list);
            // The click listener is bound only at this point, so setOnItemClickListener must be
            // called before the first setGoodsGroups for it to take effect.
            if (clickListener != null) {
                adapter.setOnItemClickListener(clickListener);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            // Later calls replace the adapter's items in place and notify it, keeping the existing
            // layout manager and listener.
            adapter.getItems().clear();
            adapter.getItems().addAll(groups);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Each name is followed by a space, so [S, M] becomes "S M ". Both a null list and an empty
     * list give an empty string.
     */
    public String joinSizeNames(List<SizeIdExpEntity> list) {
        String result = "";
        if (list != null) {
            StringBuilder sb = new StringBuilder();
            for (SizeIdExpEntity entity : list) {
                sb.append(entity.getSize_name()).append(" ");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Uses the same joining rule as joinSizeNames, applied to colour names.
     */
    public String joinColorNames(List<ColorIdExpImgEntity> list) {
        String result = "";
        if (list != null) {
            StringBuilder sb = new StringBuilder();
            for (ColorIdExpImgEntity entity : list) {
                sb.append(entity.getColor_name()).append(" ");
            }
            result = sb.toString();
        }
        return result;
    }

}
