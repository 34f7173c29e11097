/*
 * Backs an image grid with no cover cell. Positions map straight to list entries, and one trailing
 * add cell appears while the list holds fewer than maxCount images. getView loads each entity's
 * image through Glide with a placeholder, shows its delete control and any description, and tags
 * the delete and image views with the entity. Cells past the list show the add frame instead.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;

public class SeriesImageGridAdapter extends BaseListAdapter<ImageEntity> {
    /**
     * Cap on images; once the list reaches it, getCount stops adding the add cell.
     */
    private int maxCount;

    public SeriesImageGridAdapter(Context context, ArrayList<ImageEntity> entities, int maxCount) {
        super(context, entities);
        this.maxCount = maxCount;
    }

    // One extra "add" slot while below maxCount.
    @Override
    public int getCount() {
        // For example, with maxCount 6, two images give 3 cells and six images give 6 cells with
        // no add cell. A null list gives a single add cell.
        return list == null ? 1 : list.size() < maxCount ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the add cell; with 2 images, position 2 yields null.
        return list != null && list.size() > position ? list.get(position) : null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_series_image_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the visibility of every view because a recycled row may arrive in the
        // other state.
        if (list != null && list.size() > position) {
            ImageEntity entity = list.get(position);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.flAddImage.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(list.get(position).getPath())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(holder.ivImage)
            ;
            // An empty description hides the text so a recycled row does not show an earlier
            // entity's text.
            if (TextUtils.isEmpty(entity.getDescription())) {
                holder.tvImageDesc.setVisibility(View.GONE);
            } else {
                holder.tvImageDesc.setVisibility(View.VISIBLE);
                holder.tvImageDesc.setText(entity.getDescription());
            }
            holder.ivDelete.setTag(R.string.tag_obj, entity);
            holder.ivImage.setTag(R.string.tag_obj, entity);
        } else {
            // The add cell sets no tags, so a handler on the add frame cannot read an index or
            // entity from it here.
            holder.ivDelete.setVisibility(View.GONE);
            holder.flAddImage.setVisibility(View.VISIBLE);
            holder.ivImage.setVisibility(View.INVISIBLE);
            holder.tvImageDesc.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Unlike the publish grid's holder, tvAddImage is a TextView here.
     */
    static class ViewHolder {
        @Bind(R.id.ivImage)
        ScaledImageView ivImage;
        @Bind(R.id.tv_add_image)
        TextView tvAddImage;
        @Bind(R.id.tv_image_desc)
        TextView tvImageDesc;
        @Bind(R.id.fl_add_image)
        FrameLayout flAddImage;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
