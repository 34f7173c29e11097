package com.fenvibex.mobile.adapter;

import android.content.Context;

import com.fenvibex.mobile.entity.RegionAreaEntity;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Shows each RegionAreaEntity by its region name.
 */
public class RegionAreaAdapter extends ArrayWheelAdapter<RegionAreaEntity> {
    public RegionAreaAdapter(Context context, RegionAreaEntity[] items) {
        super(context, items);
    }

    @Override
    public CharSequence getItemText(int position) {
        // Out-of-range positions and null items give null instead of throwing.
        if (position >= 0 && position < items.length && items[position] != null) {
            return items[position].getRegion_name();
        }
        return null;
    }
}
