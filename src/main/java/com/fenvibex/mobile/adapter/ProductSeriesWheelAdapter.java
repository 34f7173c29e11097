/*
 * Feeds a wheel widget the names of an array of product series, giving null for any position
 * outside the array.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import arrayadapter.ArrayItemAdapter;

import com.fenvibex.mobile.entity.ProductSeriesEntity;

/**
 * Wheel adapter for ProductSeriesDialog; shows each series by its name.
 */
public class ProductSeriesWheelAdapter extends ArrayItemAdapter {
    public ProductSeriesWheelAdapter(Context context, ProductSeriesEntity[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int position) {
        if (position >= 0 && position < items.length) {
            Object obj = items[position];
            // The inherited items array holds plain Objects, so the cast is checked first; a null
            // or non-series slot gives null.
            return obj instanceof ProductSeriesEntity ? ((ProductSeriesEntity) obj).getName() : null;
        } else {
            return null;
        }
    }
}
