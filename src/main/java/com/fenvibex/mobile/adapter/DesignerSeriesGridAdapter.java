/*
 * Shows product series as cards in a RecyclerView, one card per ProductSeriesEntity in seriesList.
 * Each bind resets the card's top margin and loads the middle-sized cover with Glide. It writes
 * the English name as the title and the other name as the description, and sets the like icon from
 * the follow status. The series entity is tagged onto both the card and the like icon under
 * different keys, so code handling either view can get the series back. seriesList is read by
 * getItemCount and onBindViewHolder, and setSeriesList can swap it.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductSeriesEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.List;

public class DesignerSeriesGridAdapter extends RecyclerView.Adapter<DesignerSeriesGridAdapter.ViewHolder> {

    protected Context context;
    protected List<ProductSeriesEntity> seriesList;
    protected LayoutInflater inflater;


    public DesignerSeriesGridAdapter(Context context, List<ProductSeriesEntity> seriesList) {
        this.context = context;
        this.seriesList = seriesList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = inflater.inflate(R.layout.item_designer_series_grid, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The first card takes its bottom margin as its top margin too. Every other position sets
        // the top margin to 0, because a reused holder may still carry the first card's margin.
        if (i == 0) {
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
            lp.topMargin = lp.bottomMargin;
            viewHolder.cardView.setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
            lp.topMargin = 0;
            viewHolder.cardView.setLayoutParams(lp);
        }
        ProductSeriesEntity series = seriesList.get(i);
        com.bumptech.glide.Glide.with(context).load(series.getCover_id_path_middle())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(viewHolder.ivCover);
        viewHolder.tvName.setText(series.getEn_name());
        viewHolder.tvDesc.setText(series.getName());
        viewHolder.cardView.setTag(R.string.tag_obj, series);
        // Only a follow status of exactly 1 shows the selected like icon; any other value shows
        // the unselected one.
        boolean like = seriesList.get(i).getFollow_status() == 1;
        viewHolder.ivLike.setImageResource(like ? R.drawable.ic_like_large :
                R.drawable.ic_like_large_unselect);
        // The like icon uses R.string.iv_like as its tag key while the card uses R.string.tag_obj,
        // so readers must use the key that matches each view.
        viewHolder.ivLike.setTag(R.string.iv_like, seriesList.get(i));
    }

    @Override
    public int getItemCount() {
        return seriesList != null ? seriesList.size() : 0;
    }

    public List<ProductSeriesEntity> getSeriesList() {
        return seriesList;
    }

    /**
     * Replaces the list reference only, without notifying the RecyclerView.
     */
    public void setSeriesList(List<ProductSeriesEntity> seriesList) {
        this.seriesList = seriesList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_cover)
        ScaledImageView ivCover;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.iv_like)
        ImageView ivLike;
        @Bind(R.id.cardView)
        CardView cardView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
