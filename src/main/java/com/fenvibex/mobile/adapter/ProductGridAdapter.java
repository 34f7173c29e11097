/*
 * Lays out products as cards in a two-column grid, each with a cover image, title and minimum
 * price. bindItem adjusts the card's top margin by position so that only the first row keeps one.
 * It also shows the left or right spacer view according to the column. Each card is tagged with
 * its product so a click handler can read the product back from the view.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.List;

public class ProductGridAdapter extends BaseRecyclerAdapter<ProductDetailsEntity> {

    public ProductGridAdapter(Context context, List<ProductDetailsEntity> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(int position, int viewType, ProductDetailsEntity item, ItemViewHolder holder) {
        CardView cardView = (CardView) holder.findView(R.id.cardView);

        // Positions 0 and 1 make up the first row of two columns. Rows are recycled, so the else
        // branch has to reset topMargin to 0; otherwise a reused first-row view would keep its
        // margin.
        if (position == 0 || position == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            params.topMargin = params.bottomMargin; // 第一行的顶部边距与底部边距相同
            cardView.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
            params.topMargin = 0; // 其余行去掉顶部边距
            cardView.setLayoutParams(params);
        }


        ScaledImageView siv_Cover = (ScaledImageView) holder.findView(R.id.iv_cover);


        Glide.with(getContext())
                .load(item.getCover_id_path())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(siv_Cover);

        // The product is stored under tag_obj so click handling can recover it from the card view.
        cardView.setTag(R.string.tag_obj, item);
        holder.setText(R.id.tv_Name, item.getTitle());
        holder.setText(R.id.tv_Price, item.getMin_price());
        // Cleared on every bind so a recycled row never shows earlier text.
        holder.setText(R.id.tv_Pin, "");
        cardView.setTag(R.string.tag_obj, item);

        // Even positions are the left column and show only view_Left; odd positions show only
        // view_Right, so position 3 shows view_Right.
        holder.setVisible(R.id.view_Left, position % 2 == 0);
        holder.setVisible(R.id.view_Right, position % 2 == 1);
    }

    @Override
    protected int getLayoutRes(int position) {
        return R.layout.item_designer_product_grid;
    }

    /**
     * Views of item_designer_product_grid, for ProductGridAdapter$ViewHolder$$ViewBinder.
     */
    static class ViewHolder {
        ScaledImageView ivCover;
        CardView cardView;
    }
}
