/*
 * Drives a RecyclerView list of buyer cards from a list of user entities held by reference.
 * onBindViewHolder fills the avatar, names, counts, deposit badge and follow label from the entity
 * at the position, and tags the clickable views with that entity. getEntities, setEntities, clear
 * and addEntities let callers read or change the same list, and none of them sends change
 * notifications.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class BuyerGridAdapter extends RecyclerView.Adapter<BuyerGridAdapter.ViewHolder> {

    protected Context          context;
    protected List<UserInfoEntity> entities;
    protected LayoutInflater   inflater;

    public BuyerGridAdapter(Context context, List<UserInfoEntity> entities) {
        this.context = context;
        this.entities = entities;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the root RecyclerView layout
        // params, which onBindViewHolder casts and edits.
        View v = inflater.inflate(R.layout.item_new_buyer, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the first card gets a top margin, copied from its bottom margin (a bottom of 12
        // gives a top of 12), so the gap above the list matches the gaps between cards. The else
        // branch resets it to 0 because a holder that showed row 0 can be reused further down.
        if (position == 0) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
            params.topMargin = params.bottomMargin;
            holder.parent.setLayoutParams(params);
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.parent.getLayoutParams();
            params.topMargin = 0;
            holder.parent.setLayoutParams(params);
        }
        final UserInfoEntity entity = entities.get(position);
        // The avatar is centre-cropped and then cut to a circle, with the placeholder shown while
        // loading and on failure.
        com.bumptech.glide.Glide.with(context).load(entity.getHead_pic()).placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[] { new transform.CropCircleTransformation(context) })
                .into(holder.ivAvatar);
        holder.tvName.setText(entity.getNickname());
        holder.tvCompany.setText(entity.getCompanyname());
        holder.tvAttentionCount.setText("关注 " + entity.getFocus_num());
        holder.tvFansCount.setText("粉丝 " + entity.getFans_number());
        // The deposit badge appears from step 5 up: step 4 hides it, step 5 shows it.
        holder.imgCashDeposit.setVisibility(entity.getStep() < 5 ? View.GONE : View.VISIBLE);
        holder.tvAttention.setText(entity.isFollow() ? R.string.cancel_attention : R.string.attention);
        // Each tag holds the entity itself, so the user shown can be read back from the follow
        // button, the chat button or the card.
        holder.tvAttention.setTag(R.string.tag_obj, entity);
        holder.tvChat.setTag(R.string.tag_obj, entity);
        holder.parent.setTag(R.string.lin_item, entity);
    }

    @Override
    public int getItemCount() {
        return entities != null ? entities.size() : 0;
    }

    public List<UserInfoEntity> getEntities() {
        return entities;
    }

    public void setEntities(List<UserInfoEntity> entities) {
        this.entities = entities;
    }

    /**
     * Empties the held list in place, so a list the caller passed in is emptied as well.
     */
    public void clear() {
        if (entities != null) {
            entities.clear();
        }
    }

    /**
     * A null current list is replaced by a new empty one before appending; a null argument adds
     * nothing.
     */
    public void addEntities(List<UserInfoEntity> entities) {
        if (this.entities == null) {
            this.entities = new ArrayList<>();
        }

        if (entities == null || this.entities == null) return;

        this.entities.addAll(entities);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.parent)
        RelativeLayout parent;
        @Bind(R.id.iv_avatar)
        ImageView        ivAvatar;
        @Bind(R.id.img_cash_deposit)
        ImageView        imgCashDeposit;
        @Bind(R.id.tv_name)
        TextView         tvName;
        @Bind(R.id.tv_company)
        TextView         tvCompany;
        @Bind(R.id.tv_attention_count)
        TextView         tvAttentionCount;
        @Bind(R.id.tv_fans_count)
        TextView         tvFansCount;
        @Bind(R.id.tv_attention)
        TextView         tvAttention;
        @Bind(R.id.tv_chat)
        TextView         tvChat;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
