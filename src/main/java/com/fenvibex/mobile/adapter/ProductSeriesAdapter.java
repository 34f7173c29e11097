/*
 * Lists product series with an English name, a second name and a cover image. Each row has a
 * drop-down toggle and an edit button. The adapter itself is the click listener: bindView stores
 * the row position as the tag on those buttons, and onClick reads it back to find the series.
 * Toggling flips the item's unfold flag and redraws, which shows or hides the bottom operation bar
 * and swaps the arrow icon.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.adapter.ItemAdapter;
import app.adapter.ViewHolder;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.designer.CreateSeriesActivity;
import com.fenvibex.mobile.entity.ProductSeriesEntity;

import java.util.List;

public class ProductSeriesAdapter extends ItemAdapter<ProductSeriesEntity> implements View.OnClickListener {
    public ProductSeriesAdapter(Context context, List<ProductSeriesEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindView(int position, int viewType, ProductSeriesEntity item, ViewHolder h) {
        h.findView(R.id.cardView).setTag(R.string.tag_obj, item);
        h.setText(R.id.tv_name, item.getEn_name())
                .setText(R.id.tv_desc, item.getName())
                .setImageUrl(R.id.iv_cover, item.getCover_path());

        // The listener is reattached on every bind, and bar visibility and arrow icon both follow
        // item.unfold, so a recycled row always reflects its own item.
        h.setOnClickListener(R.id.iv_dropDown, this).setOnClickListener(R.id.item_designer_series_edit, this)
                .setVisible(R.id.series_layout_bottomOperation, item.unfold) // 显示展开底部的编辑和删除按钮
                .setImageResource(R.id.iv_dropDown, item.unfold ? R.drawable.ic_dropup_back : R.drawable.ic_dropdown_back);

        // Positions are re-tagged on every bind because rows are recycled; onClick relies on each
        // tag being the Integer position of the row's current item.
        h.setTag(R.id.iv_dropDown, Integer.valueOf(position))
                .setTag(R.id.item_designer_series_edit, Integer.valueOf(position))
                .setTag(R.id.item_designer_series_del, Integer.valueOf(position));
    }

    @Override
    protected View createView(int position, int viewType, LayoutInflater inflater) {
        return inflater.inflate(R.layout.item_designer_series, null);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in bindView to look up the series at that position.
        int position = (int) v.getTag();
        ProductSeriesEntity item = items.get(position);
        switch (v.getId()) {
            case R.id.iv_dropDown: // 点击了展开或者关闭的按钮
                // Flipping the flag alone changes nothing on screen; notifyDataSetChanged rebinds
                // the rows so the bar and arrow follow it.
                item.unfold = item.unfold ? false : true;
                notifyDataSetChanged();
                break;
            case R.id.item_designer_series_edit: // 点击了系列的编辑
                // Opens the series editor with this series and the flag set to true.
                CreateSeriesActivity.startWithSeries(context, true, item);
                break;
            default:
                break;
        }
    }
}
