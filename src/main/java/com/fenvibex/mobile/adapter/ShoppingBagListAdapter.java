/*
 * Displays shopping bag entries in a swipeable RecyclerView. A row can be swiped to reveal a
 * delete button or, in edit mode, expanded with an attribute editor. onBindViewHolder fills in the
 * product data, computes and stores the price for the selected count, and sets editor visibility
 * and swipe state from editMode and the item's selected flag. The owner sets click and count
 * listeners through setters, and they are attached on the next bind, with the entity under tag_obj
 * so handlers can identify the row. setItems and setEditMode only change fields, so the caller
 * must request a refresh for rows to update.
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

import com.bumptech.glide.Glide;
import swipeadapter.SwipeRecyclerAdapter;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductAttribute;
import com.fenvibex.mobile.widget.EditProductAttributeLayout;
import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class ShoppingBagListAdapter extends SwipeRecyclerAdapter<ShoppingBagListAdapter.ViewHolder> {
    private Context context;
    private List<ProductAttribute> items;
    /**
     * When true, rows show the editor for selected items and swiping is turned off.
     */
    private boolean editMode;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener deleteClickListener;
    private EditProductAttributeLayout.OnCountChangeListener countChangeListener;


    public ShoppingBagListAdapter(Context context, List<ProductAttribute> items, boolean editMode) {
        this.context = context;
        this.items = items;
        this.editMode = editMode;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView gets proper layout
        // params and adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_bag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductAttribute item = items.get(position);
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.tvDesignerName.setText(item.getDesignerName());
        holder.tvProductName.setText(item.getProductName());
        holder.tvProductCount.setText("x" + item.getSelectedCount());
        // The price depends on the selected count and is written back to the item, so the item's
        // stored select price matches what is shown. It is refreshed only when the row is bound.
        float price = item.getPrice(item.getSelectedCount());
        item.setSelectPrice(price);
        // total_price is a format string that receives the float price.
        holder.tvPrice.setText(String.format(context.getString(R.string.total_price), price));
        holder.tvColors.setText(item.getSelectedColorString());
        Glide.with(context)
                .load(item.getCoverImage())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .into(holder.ivImage);

        // The editor is visible only when edit mode is on and the item is selected; in every other
        // case it is GONE.
        holder.editLayout.setVisibility(editMode && item.isSelected()
                ? View.VISIBLE
                : View.GONE);
        // Swiping is disabled in edit mode and any open row is closed, so the delete button cannot
        // stay revealed while editing.
        holder.swipeLayout.setSwipeEnabled(!editMode);
        if (editMode) {
            holder.swipeLayout.close();
        }

        if (editMode && item.isSelected()) {
            // The editor is filled with the item only when it is visible.
            holder.editLayout.setData(item);
        }
        // Listeners attach only if they were set before this bind. The row root and the check area
        // share itemClickListener and carry the same item tag, so a handler can tell them apart
        // only by view id.
        if (itemClickListener != null) {
            holder.rlRoot.setOnClickListener(itemClickListener);
            holder.rl_checked.setOnClickListener(itemClickListener);
            holder.rl_checked.setTag(R.string.tag_obj, item);
            holder.rlRoot.setTag(R.string.tag_obj, item);
        }
        if (deleteClickListener != null) {
            holder.tvDelete.setOnClickListener(deleteClickListener);
            holder.tvDelete.setTag(R.string.tag_obj, item);
        }
        if (countChangeListener != null) {
            holder.editLayout.setOnCountChangeListener(countChangeListener);
        }

        // The select icon follows the item's selected flag on every bind, so recycled rows do not
        // keep a stale state.
        holder.ivSelect.setSelected(item.isSelected());

        // Passes the row and its position to the base class's itemManager, after all views are set
        // up.
        itemManager.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row's swipe layout has the id swipe.
        return R.id.swipe;
    }

    public List<ProductAttribute> getItems() {
        return items;
    }

    public void setItems(List<ProductAttribute> items) {
        // Replaces the list reference without notifying; call a notify method afterwards so the
        // rows are rebound.
        this.items = items;
    }

    public void setEditMode(boolean editMode) {
        // Takes effect only when rows are rebound, since visibility and swipe state are applied in
        // onBindViewHolder.
        this.editMode = editMode;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnCountChangeListener(EditProductAttributeLayout.OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor; each field's type must match
     * the view with that id in item_shopping_bag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;
        @Bind(R.id.tv_delete)
        TextView tvDelete;
        @Bind(R.id.iv_select)
        ImageView ivSelect;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_designer_name)
        TextView tvDesignerName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_colors)
        TextView tvColors;
        @Bind(R.id.tv_product_count)
        TextView tvProductCount;
        @Bind(R.id.edit_layout)
        EditProductAttributeLayout editLayout;
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;
        @Bind(R.id.iv_selectRect)
        RelativeLayout rl_checked;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
