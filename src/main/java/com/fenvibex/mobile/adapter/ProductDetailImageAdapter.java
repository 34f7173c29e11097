/*
 * Displays a list of image paths in a RecyclerView, with one centre-cropped, Glide-loaded image
 * per row and a placeholder shown while loading and on error. When a click listener is set, each
 * image gets it along with its path as a tag under R.string.tag_obj, so one listener serves all
 * rows. The adapter holds the caller's list by reference and does not notify on setItems.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;

import java.util.List;

public class ProductDetailImageAdapter extends RecyclerView.Adapter<ProductDetailImageAdapter.ViewHolder> {
	
	protected LayoutInflater inflater;
	
	protected Context context;
	
	protected List<String> items;

	private View.OnClickListener clickListener;

	public ProductDetailImageAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public ProductDetailImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_product_detail_image, parent, false);
		ProductDetailImageAdapter.ViewHolder holder = new ProductDetailImageAdapter.ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ProductDetailImageAdapter.ViewHolder holder, int position) {
		// Each list element is passed to Glide unchanged as the load source.
		String path = items.get(position);

		com.bumptech.glide.Glide.with(context)
				.load(path)
				.placeholder(R.drawable.ic_image_placeholder_large)
				.error(R.drawable.ic_image_placeholder_large)
				.centerCrop()
				.into(holder.ivImage);
		// The path tag lets the shared listener know which image was tapped; with no listener set,
		// neither is attached.
		if (clickListener != null) {
			holder.ivImage.setOnClickListener(clickListener);
			holder.ivImage.setTag(R.string.tag_obj, path);
		}
	}

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items != null ? items.size() : 0;
    }

	public List<String> getItems() {
		return items;
	}
	
	public void setItems(List<String> items) {
		this.items = items;
	}

	public void setOnItemClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_image) ImageView ivImage;

		ViewHolder(View view) {
			super(view);
            ButterKnife.bind(this, view);
		}
	}
}
