/*
 * Lists product colors in a shopping-bag dialog as RecyclerView cells. Each cell loads the color's
 * image with Glide, shows its name, and shows a selection marker when the attribute reports itself
 * selected. A single click listener supplied from outside is attached to every image, and that
 * listener finds the tapped color through the image's tag_obj tag.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductColorAttribute;

import java.util.List;

import com.bumptech.glide.Glide;

public class ShoppingBagDialogColorAdapter extends RecyclerView.Adapter<ShoppingBagDialogColorAdapter.ViewHolder> {

    protected LayoutInflater inflater;
    protected Context context;
    protected List<ProductColorAttribute> colors;
    private View.OnClickListener onItemClickListener;


    public ShoppingBagDialogColorAdapter(Context context,List<ProductColorAttribute> colors){
        this.context = context;
        this.colors = colors;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = this.inflater.inflate(R.layout.item_shopping_bag_dialog_color, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
        // No null check is needed here because getItemCount returns 0 for a null list, so no bind
        // happens then.
        ProductColorAttribute colorAttribute = colors.get(position);

        Glide.with(context)
                .load(colorAttribute.getColorImage())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(holder.ivImage)
        ;
        // A null or empty name becomes empty text, overwriting whatever a recycled holder showed.
        holder.tvImageDesc.setText(TextUtils.isEmpty(colorAttribute.getColorName())?"":colorAttribute.getColorName());

        // Visibility is set both ways so a recycled holder cannot keep a stale selection marker.
        holder.ivSelect.setVisibility(colorAttribute.isSelected()? View.VISIBLE:View.GONE);
        // Without a listener the image keeps whatever listener it already had, but the tag below
        // is still refreshed.
        if(onItemClickListener!=null) {
            holder.ivImage.setOnClickListener(onItemClickListener);
        }
        holder.ivImage.setTag(R.string.tag_obj,colorAttribute);
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.size() : 0;
    }

    public List<ProductColorAttribute> getColors() {
        return colors;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView to redraw.
     */
    public void setColors(List<ProductColorAttribute> colors) {
        this.colors = colors;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivImage)
        ImageView ivImage;
        @Bind(R.id.tv_image_desc)
        TextView tvImageDesc;
        @Bind(R.id.iv_select)
        View ivSelect;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
