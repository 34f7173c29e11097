/*
 * Shows a RecyclerView of goods group cover images: each bind loads the GoodsGroupEntity's cover
 * path with Glide into the row's ScaledImageView, centre-cropped, with a placeholder while loading
 * and on failure. When a click listener has been set, the image carries its entity as a tag under
 * R.string.tag_obj, so one shared listener can tell which group was tapped. setItems only swaps
 * the list reference.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.List;

public class ProductDetailDialogAdapter extends RecyclerView.Adapter<ProductDetailDialogAdapter.ViewHolder> {
	
	protected LayoutInflater inflater;
	
	protected Context context;
	
	protected List<ProductDetailsEntity.GoodsGroupEntity> items;

	private View.OnClickListener clickListener;

	public ProductDetailDialogAdapter(Context context, List<ProductDetailsEntity.GoodsGroupEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public ProductDetailDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_product_detail_dialog, parent, false);
		ProductDetailDialogAdapter.ViewHolder holder = new ProductDetailDialogAdapter.ViewHolder(view);
		return holder;
	}	
	
	@Override
	public void onBindViewHolder(ProductDetailDialogAdapter.ViewHolder holder, final int position) {
		ProductDetailsEntity.GoodsGroupEntity item = items.get(position);

		// Glide ties the request to the image view, so a recycled view's earlier load is replaced
		// by this one.
		com.bumptech.glide.Glide.with(context)
				.load(item.getCover_id_path())
				.placeholder(R.drawable.ic_image_placeholder_large)
				.error(R.drawable.ic_image_placeholder_large)
				.centerCrop()
				.into(holder.ivImage);
		// The tag and listener are attached only if a listener exists; rows shown before it is set
		// keep no handler until they are bound again.
		if (clickListener != null) {
			holder.ivImage.setTag(R.string.tag_obj, item);
			holder.ivImage.setOnClickListener(clickListener);
		}
	}

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

	public List<ProductDetailsEntity.GoodsGroupEntity> getItems() {
		return items;
	}
	
	public void setItems(List<ProductDetailsEntity.GoodsGroupEntity> items) {
		this.items = items;
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rl_root) RelativeLayout rlRoot;
        @Bind(R.id.ivImage) ScaledImageView ivImage;

		ViewHolder(View view) {
			super(view);
            ButterKnife.bind(this, view);
		}
	}
}
