/*
 * Shows a grid of pictures to share, each with a selection marker. Selection is stored in each
 * entity's select flag. toggleSelect flips the flag and redraws the grid. getSelectedPics and
 * getSelectedCount scan the data list for flagged items, in list order.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.share.Entity_SharePic;

import java.util.ArrayList;
import java.util.List;

public class SharePicAdapter extends BaseRecyclerAdapter<Entity_SharePic> {

    protected String[] selectedLabels;

    public SharePicAdapter(Context context, List<Entity_SharePic> data, int maxNum) {
        super(context, data);
        selectedLabels = new String[maxNum];
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_SharePic item, ItemViewHolder holder) {
        ImageView img = holder.findImageView(R.id.img_Pic);
        Glide.with(getContext())
                .load(item.getPicUrl())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .into(img);
        // The number label's selected state mirrors the entity's flag, so its look follows the
        // selection.
        holder.findTextView(R.id.tv_SelectNum).setSelected(item.isSelect());
    }

    @Override
    protected int getLayoutRes(int position) {
        return R.layout.adapter_sharepic;
    }

    public void toggleSelect(int position) {
        // Out-of-range positions are ignored rather than throwing.
        if (position < 0 || position >= data.size()) return;
        boolean select = getItem(position).isSelect();
        getItem(position).setSelect(!select);
        notifyDataSetChanged();
    }

    public List<Entity_SharePic> getSelectedPics() {
        List<Entity_SharePic> picList = new ArrayList<>();
        // A null data list gives an empty result, so getSelectedCount returns 0.
        if (data == null) return picList;
        for (int i = 0; i < data.size(); i++) {
            Entity_SharePic picPath = data.get(i);
            if (!picPath.isSelect()) continue;
            picList.add(picPath);
        }
        return picList;
    }

    public int getSelectedCount() {
        // Builds the whole selected list on each call, so the cost grows linearly with the number
        // of pictures.
        return getSelectedPics().size();
    }
}
