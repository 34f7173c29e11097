/*
 * Backs a grid of order confirmation images that ends with an extra cell for adding a new image.
 * getCount adds that cell after the images while fewer than maxCount exist, and getItem returns
 * null for it. getView shows either an image with its delete button or the add frame, depending on
 * whether the position has data. dataList, context and inflater are inherited from
 * BaseListAdapter. Each cell's ViewHolder is kept as the convertView's tag, so recycled cells skip
 * the view lookups.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.ArrayList;

public class OrderConfirmImageGridAdapter extends BaseListAdapter<ImageEntity> {

    @Bind(R.id.ivImage)
    ScaledImageView ivImage;
    @Bind(R.id.tv_image_desc)
    TextView tvImageDesc;
    @Bind(R.id.tv_add_image)
    TextView tvAddImage;
    @Bind(R.id.fl_add_image)
    FrameLayout flAddImage;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * Upper limit on images; once dataList reaches it, the add cell is no longer counted.
     */
    private int maxCount;

    public OrderConfirmImageGridAdapter(Context context, ArrayList<ImageEntity> list, int maxCount) {
        super(context, list);
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With maxCount 3, two images give 3 cells, the last being the add cell, and three images
        // give 3 cells with no add cell. A null list gives just the add cell.
        return dataList == null ? 1 : dataList.size() < maxCount ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the data, which means the add cell, yield null.
        return dataList != null && dataList.size() > position ? dataList.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With no parent passed, the layout parameters on the item's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.item_order_confirm_image_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set every visibility they touch, because convertView may come from a cell
        // of the other kind.
        if (dataList != null && dataList.size() > position) {
            ImageEntity entity = dataList.get(position);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.flAddImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).load(dataList.get(position).getPath())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(holder.ivImage);
            holder.tvImageDesc.setVisibility(View.GONE);
            // The same entity is tagged on both the delete button and the image under
            // R.string.tag_obj, so a listener on either can tell which image it belongs to.
            holder.ivDelete.setTag(R.string.tag_obj, entity);
            holder.ivImage.setTag(R.string.tag_obj, entity);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.flAddImage.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the image view's space in the layout, unlike GONE.
            holder.ivImage.setVisibility(View.INVISIBLE);
            holder.tvImageDesc.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.ivImage)
        ScaledImageView ivImage;
        @Bind(R.id.tv_image_desc)
        TextView tvImageDesc;
        @Bind(R.id.tv_add_image)
        TextView tvAddImage;
        @Bind(R.id.fl_add_image)
        FrameLayout flAddImage;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
