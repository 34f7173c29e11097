/*
 * Supplies the display text for an array-backed list of color or size detail entries, using each
 * entry's name.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import arrayadapter.ArrayItemAdapter;

import com.fenvibex.mobile.entity.ColorSizeEntity;

public class ColorSizeAdapter extends ArrayItemAdapter {
    public ColorSizeAdapter(Context context, ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int position) {
        // An out-of-range position, or an element of another type, yields null text instead of
        // throwing.
        if (position >= 0 && position < items.length) {
            Object obj = items[position];
            return obj instanceof ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity ? ((ColorSizeEntity.ColorSizeCellEntity.ColorSizeDetailEntity) obj).getName() : null;
        } else {
            return null;
        }
    }
}
