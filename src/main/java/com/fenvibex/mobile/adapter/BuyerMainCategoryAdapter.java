/*
 * Shows product categories as rows with two name lines. Recycled rows are reused through a holder
 * kept in the view's default tag, and each row's entity goes under a separate tag key.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ProductCategoryEntity;

import java.util.List;

public class BuyerMainCategoryAdapter extends BaseListAdapter<ProductCategoryEntity> {

    public BuyerMainCategoryAdapter(Context context, List<ProductCategoryEntity> entities) {
        super(context, entities);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.layout_buyer_main_page_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // There is no bounds or null check here, so i must be a valid index into a non-null
        // entities.
        ProductCategoryEntity entity = entities.get(i);
        holder.tvNameCn.setText(entity.getName());
        holder.tvNameEn.setText(entity.getEngname());
        // Keyed tags live beside the unkeyed holder tag, so storing the entity here leaves the
        // holder intact for reuse.
        view.setTag(R.string.tag_obj, entity);
        return view;
    }

    static class ViewHolder {

        @Bind(R.id.tv_name_cn)
        TextView tvNameCn;
        @Bind(R.id.tv_name_en)
        TextView tvNameEn;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
