/*
 * Shows home-page logo images in a RecyclerView, one image per item. The shared base adapter asks
 * getLayoutRes for the row layout and bindItem for the contents.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import log.Logger;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;

import java.util.List;

public class HomeLogoAdapter extends BaseRecyclerAdapter<Entity_HomeLogo> {

    public HomeLogoAdapter(Context context, List<Entity_HomeLogo> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_HomeLogo item, ItemViewHolder holder) {
        Logger.e("qqqqq", "postion=" + position + "@url=" + item.getImg());
        // Glide is asked for a 1000 by 1000 pixel target, so large source images are decoded
        // smaller before display; the placeholder covers both loading and failure.
        Glide.with(context)
                .load(item.getImg())
                .override(1000, 1000)
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .into(holder.findImageView(R.id.iv_cover));
    }

    @Override
    protected int getLayoutRes(int position) {
        // Every position uses the same row layout, so there is a single view type.
        return R.layout.item_buyer_classify;
    }
}
