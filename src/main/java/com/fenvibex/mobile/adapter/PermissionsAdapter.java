/*
 * Supplies list text for an array of permission entries, showing each entry's description.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import arrayadapter.ArrayItemAdapter;

import com.fenvibex.mobile.entity.PermissionsEntity;

public class PermissionsAdapter extends ArrayItemAdapter {
    public PermissionsAdapter(Context context, PermissionsEntity[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int position) {
        // A position outside the array, or an item of another type, gives null text.
        if (position >= 0 && position < items.length) {
            Object obj = items[position];
            return obj instanceof PermissionsEntity ? ((PermissionsEntity) obj).getDescription() : null;
        } else {
            return null;
        }
    }
}
