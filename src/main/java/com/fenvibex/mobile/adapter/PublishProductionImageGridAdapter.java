/*
 * Backs a grid for picking publication images. Position 0 is a cover cell fed by a separately held
 * pendingImage, positions from 1 map to list entries one slot earlier, and a trailing add cell
 * appears while the list holds fewer than maxCount images. getView either loads an image with
 * Glide and shows its delete control and description, or shows an add frame. Each cell's views are
 * tagged with the entity and the position, so click handlers set elsewhere can tell which cell was
 * tapped. setPendingImage only replaces the cover reference and does not redraw the grid.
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

public class PublishProductionImageGridAdapter extends BaseListAdapter<ImageEntity> {
    /**
     * Upper bound on list images, not counting the cover; once the list reaches it, the trailing
     * add cell is dropped.
     */
    private int maxCount;
    /**
     * Cover shown at position 0; when null, that cell shows the add-cover frame instead.
     */
    private ImageEntity pendingImage;

    public PublishProductionImageGridAdapter(Context context, ArrayList<ImageEntity> entities, int maxCount) {
        super(context, entities);
        this.maxCount = maxCount;
    }

    // Position 0 is the cover slot; list items start at position 1, followed by an "add" slot while below maxCount.
    @Override
    public int getCount() {
        // For example, with maxCount 9 and 3 images, 3 < 9 gives 5 cells (cover, three images,
        // add). With 9 images it gives 10 cells and no add cell, and a null list still yields the
        // cover plus the add cell, 2 cells.
        return list == null ? 2 : list.size() < maxCount ? list.size() + 2 : list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts the position by one to skip the cover, so position 3 returns list.get(2).
        // Position 0 and the add cell return null, and the pending cover is never returned here.
        return list != null && position > 0 && list.size() > (position - 1) ? list.get(position - 1) : null;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their holder kept in the view tag; recycled rows reuse that
        // holder, so every branch below must set each view's visibility again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_publish_production_image_grid, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cover cell reads pendingImage rather than the list, so list index 0 never appears at
        // position 0.
        if (position == 0) {
            if (pendingImage != null) {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.flAddImage.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(pendingImage.getPath())
                        .placeholder(R.drawable.ic_image_placeholder_large)
                        .error(R.drawable.ic_image_placeholder_large)
                        .centerCrop()
                        .into(holder.ivImage)
                ;
                // An empty description hides the text view instead of leaving a recycled cell's
                // earlier text on screen.
                if (TextUtils.isEmpty(pendingImage.getDescription())) {
                    holder.tvImageDesc.setVisibility(View.GONE);
                } else {
                    holder.tvImageDesc.setVisibility(View.VISIBLE);
                    holder.tvImageDesc.setText(pendingImage.getDescription());
                }
                // tag_obj hands the cover entity to the delete and image click handlers, while the
                // add frame gets tag_index.
                holder.ivDelete.setTag(R.string.tag_obj, pendingImage);
                holder.ivImage.setTag(R.string.tag_obj, pendingImage);
            } else {
                // Uses the add-cover icon here; the trailing add cell uses the add-photo icon
                // instead.
                holder.tvAddImage.setImageResource(R.drawable.ic_addcover);
                holder.flAddImage.setTag(R.string.tag_index, position);
                holder.ivDelete.setVisibility(View.GONE);
                holder.flAddImage.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.INVISIBLE);
                holder.tvImageDesc.setVisibility(View.GONE);
            }
        } else {
            // Any non-zero position past the end of the list is the trailing add cell.
            if (list != null && list.size() > (position - 1)) {
                ImageEntity entity = list.get(position - 1);

                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.flAddImage.setVisibility(View.GONE);
                holder.ivImage.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(list.get(position - 1).getPath())
                        .placeholder(R.drawable.ic_image_placeholder_large)
                        .error(R.drawable.ic_image_placeholder_large)
                        .centerCrop()
                        .into(holder.ivImage)
                ;
                if (TextUtils.isEmpty(entity.getDescription())) {
                    holder.tvImageDesc.setVisibility(View.GONE);
                } else {
                    holder.tvImageDesc.setVisibility(View.VISIBLE);
                    holder.tvImageDesc.setText(entity.getDescription());
                }
                holder.ivDelete.setTag(R.string.tag_obj, entity);
                holder.ivImage.setTag(R.string.tag_obj, entity);
            } else {
                holder.tvAddImage.setImageResource(R.drawable.ic_addphoto);
                holder.flAddImage.setTag(R.string.tag_index, position);
                holder.ivDelete.setVisibility(View.GONE);
                holder.flAddImage.setVisibility(View.VISIBLE);
                holder.ivImage.setVisibility(View.INVISIBLE);
                holder.tvImageDesc.setVisibility(View.GONE);
            }
        }


        // Position tags are written after either branch, so the delete and image views carry the
        // current position even while hidden in an add cell.
        holder.ivDelete.setTag(R.string.tag_index, position);
        holder.ivImage.setTag(R.string.tag_index, position);
        return convertView;
    }

    /**
     * Holds the five cell views, filled by ButterKnife when constructed; getView keeps one per row
     * in the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.ivImage)
        ScaledImageView ivImage;
        @Bind(R.id.tv_add_image)
        ImageView tvAddImage;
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

    /**
     * Only stores the reference; the cover changes on screen the next time getView runs for
     * position 0.
     */
    public void setPendingImage(ImageEntity pendingImage) {
        this.pendingImage = pendingImage;
    }
}
