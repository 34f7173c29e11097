/*
 * Displays price tiers as read-only rows in a RecyclerView: each ProductPriceRangeAttribute
 * becomes a price label and a minimum quantity label, with no selection state and no click
 * handling. The list is held by reference and setItems only replaces it, so the caller triggers
 * any refresh.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductPriceRangeAttribute;

import java.util.List;

public class PriceRangeOutAdapter extends RecyclerView.Adapter<PriceRangeOutAdapter.ViewHolder> {

    protected LayoutInflater inflater;

    protected Context context;

    protected List<ProductPriceRangeAttribute> items;

    public PriceRangeOutAdapter(Context context, List<ProductPriceRangeAttribute> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public PriceRangeOutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_price_range_select_color_out, parent, false);
        PriceRangeOutAdapter.ViewHolder holder = new PriceRangeOutAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PriceRangeOutAdapter.ViewHolder holder, int position) {
        ProductPriceRangeAttribute item = items.get(position);

        // This list puts a space after the currency sign, so "12" shows "¥ 12", unlike the
        // selectable tier list; an empty value yields an empty label.
        holder.tv_priceNum.setText(TextUtils.isEmpty(item.getGoodsPrice()) ? "" : "¥ " + item.getGoodsPrice());
        // A quantity of "3" becomes "≥3件"; an empty quantity leaves the label blank.
        holder.tv_goodsNum.setText(TextUtils.isEmpty(item.getGoodsNum()) ? "" : "≥" + item.getGoodsNum() + "件");

    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return items != null ? items.size() : 0;
    }

    public List<ProductPriceRangeAttribute> getItems() {
        return items;
    }

    public void setItems(List<ProductPriceRangeAttribute> items) {
        this.items = items;
    }

    /**
     * Holds the two labels bound by ButterKnife in the constructor, so onBindViewHolder only has
     * to set their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_priceNum)
        TextView tv_priceNum;
        @Bind(R.id.tv_goodsNum)
        TextView tv_goodsNum;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
