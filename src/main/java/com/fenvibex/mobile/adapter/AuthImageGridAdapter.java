/*
 * Feeds a grid of picked images plus one trailing add cell, up to a set limit. getCount decides
 * how many cells exist. getItem and getView treat any position past the end of entities as the add
 * cell. getView switches the same recycled holder between the image state and the add state, and
 * stores each image's entity on its views as tags.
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

public class AuthImageGridAdapter extends BaseListAdapter<ImageEntity> {

    /**
     * Number of images at which the add cell is no longer offered.
     */
    private int maxCount;

    public AuthImageGridAdapter(Context context, ArrayList<ImageEntity> entities, int maxCount) {
        super(context, entities);
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // With maxCount 3: two images give 3 cells, the last being the add cell; three images give
        // 3 cells and no add cell; a null list gives a single add cell. Above the limit, every
        // image still gets a cell.
        return entities == null ? 1 : (entities.size() < maxCount ? entities.size() + 1 : entities.size());
    }

    @Override
    public Object getItem(int i) {
        // Positions past the list, such as the add cell, yield null.
        if (entities != null && entities.size() > i) {
            return entities.get(i);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_auth_image_grid, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (entities != null && entities.size() > i) {
            final ImageEntity entity = entities.get(i);
            // All three visibilities are set in both branches because a recycled view may arrive
            // in the other state.
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.flAddImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);

            com.bumptech.glide.Glide.with(context)
                    .load(entities.get(i).getPath())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(holder.ivImage);

            // The entity and its position go on the delete icon under separate tag keys, so both
            // can be read back from that view; the add branch sets no tags.
            holder.ivDelete.setTag(R.string.tag_obj, entity);
            holder.ivDelete.setTag(R.string.tag_index, i);
            holder.ivImage.setTag(R.string.tag_obj, entity);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.flAddImage.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    static class ViewHolder {

        @Bind(R.id.ivImage)
        ScaledImageView ivImage;
        @Bind(R.id.tv_add_image)
        TextView tvAddImage;
        @Bind(R.id.fl_add_image)
        FrameLayout flAddImage;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
