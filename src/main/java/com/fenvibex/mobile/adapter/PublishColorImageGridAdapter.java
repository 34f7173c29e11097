/*
 * Backs a grid of colour images in which a trailing add cell appears until imageLimit is reached.
 * getCount adds that cell while the list is below the limit; getView draws positions inside the
 * list as an image with a description and a delete icon, and the extra position as the add cell.
 * Image cells tag the delete icon and the image with their ImageEntity so click handlers outside
 * the adapter can find the entry.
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

public class PublishColorImageGridAdapter extends BaseListAdapter<ImageEntity> {

	/**
	 * Maximum number of images; once the list reaches it, no add cell is shown.
	 */
	private int imageLimit;

	public PublishColorImageGridAdapter(Context context, ArrayList<ImageEntity> list, int imageLimit) {
		super(context, list);
		this.imageLimit = imageLimit;
	}

	// One extra cell for adding an image while below the limit
	@Override
	public int getCount() {
		// With a limit of 5, 3 images give 4 cells and 5 images give 5; a null list still gives a
		// single add cell.
		return list == null ? 1 : list.size() < imageLimit ? list.size() + 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// The add cell's position falls past the end of the list and returns null instead of
		// throwing.
		return list == null || list.size() <= position ? null : list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled view reuses the holder stored in its tag, so both branches below must reset
		// every visibility they touch.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_publish_color_image_grid, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Positions inside the list draw an image cell; the trailing position draws the add cell.
		if (list != null && list.size() > position) {
			ImageEntity item = list.get(position);

			holder.ivDelete.setVisibility(View.VISIBLE);
			holder.flAddColor.setVisibility(View.GONE);

			holder.ivImage.setVisibility(View.VISIBLE);
			com.bumptech.glide.Glide.with(context)
					.load(list.get(position).getPath())
					.placeholder(R.drawable.ic_image_placeholder_large)
					.error(R.drawable.ic_image_placeholder_large)
					.centerCrop()
					.into(holder.ivImage);
			holder.tvImageDesc.setVisibility(View.VISIBLE);
			// A blank description falls back to the add_color string resource.
			holder.tvImageDesc.setText(TextUtils.isEmpty(item.getDescription()) ? context.getString(R.string.add_color) : item.getDescription());

			// Both views carry the same entity, so delete and image clicks act on the same entry.
			holder.ivDelete.setTag(R.string.tag_obj, item);
			holder.ivImage.setTag(R.string.tag_obj, item);
		} else {
			holder.ivDelete.setVisibility(View.GONE);
			holder.flAddColor.setVisibility(View.VISIBLE);

			// INVISIBLE hides the image but keeps its layout space, unlike the description, which
			// is set to GONE.
			holder.ivImage.setVisibility(View.INVISIBLE);
			holder.tvImageDesc.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * A plain holder kept in the convertView tag; ButterKnife fills its fields in the constructor.
	 */
	static class ViewHolder {
        @Bind(R.id.ivImage) ScaledImageView ivImage;
        @Bind(R.id.tv_add_image) TextView tvAddImage;
        @Bind(R.id.tv_image_desc) TextView tvImageDesc;
        @Bind(R.id.fl_add_color) FrameLayout flAddColor;
        @Bind(R.id.iv_delete) ImageView ivDelete;

		ViewHolder(View view) {
            ButterKnife.bind(this, view);
		}
	}

}
