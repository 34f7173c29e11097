/*
 * List adapter for size rows in the shopping-bag dialog: each row shows a size name and its count,
 * with minus and plus buttons. Both buttons share one listener from setOnClickListener and carry
 * the row's ProductSizeAttribute under tag_obj, so the listener can tell which size was tapped.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ProductSizeAttribute;

import java.util.List;

public class ShoppingBagDialogSizeAdapter extends BaseListAdapter<ProductSizeAttribute> {
    private View.OnClickListener onClickListener;
    public ShoppingBagDialogSizeAdapter(Context context, List<ProductSizeAttribute> data) {
        super(context, data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_edit_product_attribute_edit_count, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads the attribute straight from the list with no null or bounds check.
        ProductSizeAttribute sizeAttribute = list.get(position);
        holder.tvSize.setText(sizeAttribute.getSizeName());
        // The empty-string prefix turns the count into text, so setText receives a String rather
        // than an int that would be read as a resource id.
        holder.tvCount.setText("" + sizeAttribute.getCount());

        // Without a listener, the buttons keep any listener they already had.
        if(onClickListener!=null){
            holder.ivPlus.setOnClickListener(onClickListener);
            holder.ivMinus.setOnClickListener(onClickListener);
        }
        // Tags are rewritten on every call so recycled rows point at the attribute now shown.
        holder.ivMinus.setTag(R.string.tag_obj,sizeAttribute);
        holder.ivPlus.setTag(R.string.tag_obj,sizeAttribute);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.iv_minus)
        ImageView ivMinus;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.iv_plus)
        ImageView ivPlus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
