/*
 * Backs an image grid whose cell count never exceeds maxCount, with a trailing add cell while room
 * remains. getView shows an image and its delete icon for positions inside entities, and the add
 * frame otherwise. It stamps the position on the image and delete views of every cell, and on the
 * add frame of the add cell, so the position can be read back from whichever view is touched.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ImageEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.ArrayList;

public class BuyTypeImageGridAdapter extends BaseListAdapter<ImageEntity> {

    private int maxCount;

    public BuyTypeImageGridAdapter(Context context, ArrayList<ImageEntity> entities, int maxCount) {
        super(context, entities);
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // A full or overfull list is clipped: with maxCount 3, two images give 3 cells, three give
        // 3, and five give 3, so the fourth and fifth images get no cell.
        return entities == null ? 1 : (entities.size() < maxCount ? entities.size() + 1 : maxCount);
    }

    @Override
    public Object getItem(int i) {
        // The extra i >= 0 check returns null for negative positions as well as for the add cell.
        if (entities != null && i >= 0 && entities.size() > i) {
            return entities.get(i);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_buy_type_image_grid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (entities != null && entities.size() > i) {
            final ImageEntity entity = entities.get(i);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.flAddImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(context)
                    .load(entities.get(i).getPath())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(holder.ivImage);

            holder.ivDelete.setTag(R.string.tag_obj, entity);
            holder.ivImage.setTag(R.string.tag_obj, entity);
        } else {
            // Here tvAddImage is an ImageView, so the add icon is set each time the add state is
            // drawn.
            holder.tvAddImage.setImageResource(R.drawable.ic_addphoto);
            holder.flAddImage.setTag(R.string.tag_index, i);

            holder.ivDelete.setVisibility(View.GONE);

            holder.flAddImage.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.INVISIBLE);
        }

        // These run after both branches, so the index tag on these views follows the current
        // position even when the view was recycled from another cell.
        holder.ivDelete.setTag(R.string.tag_index, i);
        holder.ivImage.setTag(R.string.tag_index, i);
        return view;
    }

    static class ViewHolder {

        @Bind(R.id.ivImage)
        ScaledImageView ivImage;
        @Bind(R.id.tv_add_image)
        ImageView tvAddImage;
        @Bind(R.id.fl_add_image)
        FrameLayout flAddImage;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
