/*
 * Lets a user pick a product color and set a quantity for each size. A setData overload turns
 * product or cart data into a ProductAttribute in which every color owns its own list of sizes,
 * each starting at count zero. The first color is then marked selected, the horizontal color list
 * shows all colors, and the size list shows that color's sizes. Tapping a color image moves the
 * selection and swaps in that color's sizes. Tapping plus or minus on a size changes its count and
 * hands the whole ProductAttribute to the OnCountChangeListener.
 */
package com.fenvibex.mobile.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.adapter.ShoppingBagDialogColorAdapter;
import com.fenvibex.mobile.adapter.ShoppingBagDialogSizeAdapter;
import com.fenvibex.mobile.entity.CartListEntity;
import com.fenvibex.mobile.entity.ColorIdExpImgEntity;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.entity.ProductColorAttribute;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.ProductSizeAttribute;
import com.fenvibex.mobile.entity.SizeIdExpEntity;

import java.util.ArrayList;
import java.util.List;

public class EditProductAttributeLayout extends LinearLayout{
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.ll_size_root)
    LinearLayout llSizeRoot;
    @Bind(R.id.listView)
    NoScrollListView listView;//尺寸
    /**
     * The current model. The first two setData overloads build it; the third takes the caller's
     * object as it is. The click listeners read and change it in place.
     */
    private ProductAttribute productAttribute;
    private ShoppingBagDialogColorAdapter colorAdapter;//颜色
    private ShoppingBagDialogSizeAdapter sizeAdapter;//尺寸

    public EditProductAttributeLayout(Context context) {
        super(context);
        init();
    }

    public EditProductAttributeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditProductAttributeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation has to come before ButterKnife.bind because the bound views come from this
        // layout. This view is the parent, so the layout's views become its children.
        inflate(getContext(),R.layout.layout_edit_product_attribute_layout, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
    }

    /**
     * A null entity leaves the current model and the views unchanged.
     */
    public void setData(ProductDetailsEntity entity){
        if(entity == null){
            return;
        }
        productAttribute = new ProductAttribute();
        productAttribute.setProductId(entity.getId());
        if(entity.getColor_id_exp_img() != null){
            List<ProductColorAttribute> colors = new ArrayList<>(entity.getColor_id_exp_img().size());
            for (ColorIdExpImgEntity color : entity.getColor_id_exp_img()) {
                ProductColorAttribute colorAttr = new ProductColorAttribute();
                colorAttr.setColorEntity(color);
                if(entity.getSize_id_exp() != null){
                    // A new size list is built inside the color loop, so each color has its own
                    // ProductSizeAttribute objects and counts. For example, 2 colors and 3 sizes
                    // give 6 size entries.
                    List<ProductSizeAttribute> sizes = new ArrayList<>(entity.getSize_id_exp().size());
                    for (SizeIdExpEntity size : entity.getSize_id_exp()) {
                        ProductSizeAttribute sizeAttr = new ProductSizeAttribute();
                        sizeAttr.setSizeEntity(size);
                        sizeAttr.setCount(0);
                        sizes.add(sizeAttr);
                    }
                    // With no size data a color keeps no size list, and selecting it later leaves
                    // the sizes already shown in place.
                    colorAttr.setSizeList(sizes);
                }
                colors.add(colorAttr);
            }
            productAttribute.setColorList(colors);
        }
        // The selection is reset so that only the first color is selected.
        if(productAttribute.getColorList() != null && productAttribute.getColorList().size() > 0){
            for (ProductColorAttribute colorAttribute : productAttribute.getColorList()) {
                colorAttribute.setSelected(false);
            }
            productAttribute.getColorList().get(0).setSelected(true);
            setColorListData(productAttribute.getColorList());
            updateSizeListData(productAttribute.getColorList().get(0));
        }else{
            // With no colors, both lists are given empty data, which also clears items left over
            // from an earlier setData.
            setColorListData(new ArrayList<ProductColorAttribute>());
            setSizeListData(new ArrayList<ProductSizeAttribute>());
        }
    }

    /**
     * Does the same conversion as the ProductDetailsEntity overload, reading the same color and
     * size getters from a cart entry.
     */
    public void setData(CartListEntity entity) {
        if(entity == null){
            return;
        }
        productAttribute = new ProductAttribute();
        productAttribute.setProductId(entity.getId());
        if(entity.getColor_id_exp_img() != null){
            List<ProductColorAttribute> colors = new ArrayList<>(entity.getColor_id_exp_img().size());
            for (ColorIdExpImgEntity color : entity.getColor_id_exp_img()) {
                ProductColorAttribute colorAttr = new ProductColorAttribute();
                colorAttr.setColorEntity(color);
                if(entity.getSize_id_exp() != null){
                    List<ProductSizeAttribute> sizes = new ArrayList<>(entity.getSize_id_exp().size());
                    for (SizeIdExpEntity size : entity.getSize_id_exp()) {
                        ProductSizeAttribute sizeAttr = new ProductSizeAttribute();
                        sizeAttr.setSizeEntity(size);
                        sizeAttr.setCount(0);
                        sizes.add(sizeAttr);
                    }
                    colorAttr.setSizeList(sizes);
                }
                colors.add(colorAttr);
            }
            productAttribute.setColorList(colors);
        }
        if(productAttribute.getColorList() != null && productAttribute.getColorList().size() > 0){
            for (ProductColorAttribute colorAttribute : productAttribute.getColorList()) {
                colorAttribute.setSelected(false);
            }
            productAttribute.getColorList().get(0).setSelected(true);
            setColorListData(productAttribute.getColorList());
            updateSizeListData(productAttribute.getColorList().get(0));
        }else{
            setColorListData(new ArrayList<ProductColorAttribute>());
            setSizeListData(new ArrayList<ProductSizeAttribute>());
        }
    }

    public void setData(ProductAttribute productAttribute) {
        if(productAttribute == null){
            return;
        }
        // Keeps the caller's object itself, so the selection reset and later count changes are
        // visible to the caller.
        this.productAttribute = productAttribute;
        if(this.productAttribute.getColorList() != null && this.productAttribute.getColorList().size() > 0){
            for (ProductColorAttribute colorAttribute : this.productAttribute.getColorList()) {
                colorAttribute.setSelected(false);
            }
            this.productAttribute.getColorList().get(0).setSelected(true);
            setColorListData(this.productAttribute.getColorList());
            updateSizeListData(this.productAttribute.getColorList().get(0));
        }else{
            setColorListData(new ArrayList<ProductColorAttribute>());
            setSizeListData(new ArrayList<ProductSizeAttribute>());
        }
    }

    /**
     * The first call creates the adapter, a horizontal layout manager and the click hookup. Later
     * calls only hand new data to the existing adapter.
     */
    private void setColorListData(List<ProductColorAttribute> colors) {
        if(colorAdapter == null){
            colorAdapter = new ShoppingBagDialogColorAdapter(getContext(), colors);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            colorAdapter.setOnItemClickListener(colorItemClickListener);
            recyclerView.setAdapter(colorAdapter);
        }else {
            colorAdapter.setColors(colors);
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reacts only to the color image view and expects a ProductColorAttribute under the tag_obj
     * key. Every color in the model is deselected before the tapped one is selected, so only the
     * tapped color stays selected.
     */
    private OnClickListener colorItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.ivImage){
                if(v.getTag(R.string.tag_obj)!=null&&v.getTag(R.string.tag_obj) instanceof ProductColorAttribute){
                    ProductColorAttribute color = (ProductColorAttribute)v.getTag(R.string.tag_obj);
                    if(productAttribute!=null){
                        if(productAttribute.getColorList() != null){
                            for (ProductColorAttribute colorAttribute : productAttribute.getColorList()) {
                                colorAttribute.setSelected(false);
                            }
                            color.setSelected(true);
                            colorAdapter.notifyDataSetChanged();
                            // Shows the tapped color's sizes with whatever counts they already
                            // hold.
                            updateSizeListData(color);
                        }
                    }
                }
            }
        }
    };

    /**
     * A null color or a null size list changes nothing, so the size list keeps its current data.
     */
    private void updateSizeListData(ProductColorAttribute color) {
        if(color != null){
            if(color.getSizeList() != null){
                setSizeListData(color.getSizeList());
            }
        }
    }

    /**
     * Like setColorListData, this builds the adapter once and swaps its data on later calls.
     */
    private void setSizeListData(List<ProductSizeAttribute> sizeList) {
        if(sizeAdapter==null){
            sizeAdapter = new ShoppingBagDialogSizeAdapter(getContext(), sizeList);
            sizeAdapter.setOnClickListener(countClickListener);
            listView.setAdapter(sizeAdapter);
        }else{
            sizeAdapter.setData(sizeList);
            sizeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Expects a ProductSizeAttribute under tag_obj on the plus or minus view. The count change is
     * made on the model object itself, then the list redraws.
     */
    private OnClickListener countClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.iv_plus || v.getId() == R.id.iv_minus){
                if(v.getTag(R.string.tag_obj)!=null&&v.getTag(R.string.tag_obj) instanceof ProductSizeAttribute){
                    ProductSizeAttribute size = (ProductSizeAttribute)v.getTag(R.string.tag_obj);
                    if(v.getId() == R.id.iv_plus){
                        size.plus();
                    }else{
                        size.minus();
                    }
                    sizeAdapter.notifyDataSetChanged();
                    // The listener is called after every single tap and receives the whole model,
                    // not just the size that changed.
                    if(onCountChangeListener!=null && productAttribute!=null){
                        onCountChangeListener.onChange(productAttribute);
                    }
                }
            }
        }
    };

    /**
     * Optional. When it is null, count taps still update the model and the list, but nothing is
     * notified.
     */
    private OnCountChangeListener onCountChangeListener;

    /**
     * Returns the live model, including counts changed by taps, not a snapshot.
     */
    public ProductAttribute getProductAttribute() {
        return productAttribute;
    }

    public void setOnCountChangeListener(EditProductAttributeLayout.OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    public interface OnCountChangeListener{
        void onChange(ProductAttribute productAttribute);
    }
}
