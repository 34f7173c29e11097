/*
 * Feeds a list of ProductDetailsEntity and the host activity to ProductGridAdapter, which does the
 * drawing; getList simply hands back whatever the parent's getData returns.
 */
package com.fenvibex.mobile.adapter;

import android.app.Activity;

import com.fenvibex.mobile.entity.ProductDetailsEntity;

import java.util.List;

/**
 * A designer's products in the two-column product grid.
 */
public class ProductDetailAdapter extends ProductGridAdapter {

    public ProductDetailAdapter(List<ProductDetailsEntity> data, Activity activity) {
        super(activity, data);
    }

    public List<ProductDetailsEntity> getList() {
        return getData();
    }
}
