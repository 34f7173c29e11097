/*
 * Shows one card per ProductDetailsEntity in a RecyclerView, loading each entity's cover image
 * with Glide and tagging the card with that entity. Each holder binds its two views through
 * ButterKnife when it is created. onBindViewHolder then sets the card's top margin by position and
 * fills the card from the shared product list. The list can be swapped through the setter or be
 * null; a null list shows no items.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.List;

public class DesignerProductGridAdapter extends RecyclerView.Adapter<DesignerProductGridAdapter.ViewHolder> {

    /**
     * Used as the Glide request context and as the source of the inflater.
     */
    protected Context context;
    protected List<ProductDetailsEntity> products;
    protected LayoutInflater inflater;

    public DesignerProductGridAdapter(Context context, List<ProductDetailsEntity> products) {
        this.context = context;
        this.products = products;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView itself.
        View v = inflater.inflate(R.layout.item_designer_product_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions 0 and 1 get a top margin equal to their bottom margin, so only these two cards
        // have space above them.
        if (position == 0 || position == 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.topMargin = layoutParams.bottomMargin;
            holder.cardView.setLayoutParams(layoutParams);
        } else {
            // Holders are recycled, so a holder once bound at position 0 or 1 would keep its extra
            // top margin unless it is reset here.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.cardView.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.cardView.setLayoutParams(layoutParams);
        }

        // RecyclerView only asks for positions below getItemCount, so get stays in range while the
        // list is not changed without notifying the adapter.
        ProductDetailsEntity productDetailsEntity = products.get(position);
        Glide.with(this.context).load(productDetailsEntity.getCover_id_path())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large).centerCrop()
                .into(holder.ivCover);
        // Stores the bound entity on the card under the tag_obj key so code holding the card view
        // can read which product it shows.
        holder.cardView.setTag(R.string.tag_obj, productDetailsEntity);
    }

    @Override
    public int getItemCount() {
        return (this.products != null) ? this.products.size() : 0;
    }

    public List<ProductDetailsEntity> getProducts() {
        return products;
    }

    /**
     * Only replaces the reference; the grid is not redrawn until the adapter is notified.
     */
    public void setProducts(List<ProductDetailsEntity> products) {
        this.products = products;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ScaledImageView ivCover;

        @Bind(R.id.cardView)
        CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

}
