/*
 * Lists the products being confirmed in an order, one row per ProductAttribute, on top of
 * BaseListAdapter, which supplies dataList, context and inflater. getView takes a row's ViewHolder
 * from the convertView tag when a row is reused. It then writes the designer and product names,
 * the formatted price, the selected colours and the count, and loads the cover image with Glide.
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
import com.fenvibex.mobile.entity.ProductAttribute;

import java.util.List;

public class OrderConfirmProductListAdapter extends BaseListAdapter<ProductAttribute> {

    public OrderConfirmProductListAdapter(Context context, List<ProductAttribute> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_confirm_product, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the row's product directly, so position must lie within dataList.
        ProductAttribute product = dataList.get(position);
        holder.tvDesignerName.setText(product.getDesignerName());
        holder.tvProductName.setText(product.getProductName());
        int count = product.getSelectedCount();
        // The total_price string resource serves as a format pattern and receives the selected
        // price as its argument.
        holder.tvPrice.setText(String.format(context.getString(R.string.total_price),
                product.getSelectPrice()));
        holder.tvColors.setText(product.getSelectedColorString());
        // The count gets an x prefix, so a selected count of 2 reads "x2".
        holder.tvProductCount.setText("x" + count);
        com.bumptech.glide.Glide.with(context).load(product.getCoverImage())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(holder.ivImage);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_designer_name)
        TextView tvDesignerName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_colors)
        TextView tvColors;
        @Bind(R.id.tv_product_count)
        TextView tvProductCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
