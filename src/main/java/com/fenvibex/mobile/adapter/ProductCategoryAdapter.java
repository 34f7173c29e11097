/*
 * Supplies list text for an array of product category entries, showing each category's name.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import arrayadapter.ArrayItemAdapter;

import com.fenvibex.mobile.entity.ProductCategoryEntity;

public class ProductCategoryAdapter extends ArrayItemAdapter {
    public ProductCategoryAdapter(Context context, ProductCategoryEntity[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int position) {
        // An out-of-range position, or an item not of the category type, gives null instead of an
        // exception.
        if (position >= 0 && position < items.length) {
            Object obj = items[position];
            return obj instanceof ProductCategoryEntity ? ((ProductCategoryEntity) obj).getName() : null;
        } else {
            return null;
        }
    }
}
