/*
 * Shows price tiers in a RecyclerView, each row with a price, a minimum quantity and a container
 * whose background marks the selected tier. onBindViewHolder reads each
 * ProductPriceRangeAttribute, formats its text, and attaches the shared click listener with the
 * item as a tag, so the listener can recover the tapped entry. The list is held by reference and
 * setItems only swaps it, so callers must notify the adapter after changing it.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductPriceRangeAttribute;

import java.util.List;

public class PriceRangeColorAdapter extends RecyclerView.Adapter<PriceRangeColorAdapter.ViewHolder> {
	
	protected LayoutInflater inflater;
	
	protected Context context;
	
	protected List<ProductPriceRangeAttribute> items;
	
	/**
	 * Shared by every row's ivSelect; rows bound before it is set keep no handler until they are
	 * bound again.
	 */
	private View.OnClickListener clickListener;

	public PriceRangeColorAdapter(Context context, List<ProductPriceRangeAttribute> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public PriceRangeColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_price_range_select_color, parent, false);
		PriceRangeColorAdapter.ViewHolder holder = new PriceRangeColorAdapter.ViewHolder(view);
		return holder;
	}	
	
	@Override
	public void onBindViewHolder(PriceRangeColorAdapter.ViewHolder holder, int position) {
		ProductPriceRangeAttribute item = items.get(position);

		// An empty price or count gives a blank label instead of a bare symbol; price "12" shows
		// "¥12" and count "5" shows "≥5件".
		holder.tv_priceNum.setText(TextUtils.isEmpty(item.getGoodsPrice()) ? "" : "¥" + item.getGoodsPrice());
		holder.tv_goodsNum.setText(TextUtils.isEmpty(item.getGoodsNum()) ? "" : "≥" + item.getGoodsNum() + "件");
		// Both branches set a background, so a recycled row never keeps the selected look of the
		// row it showed before.
		if (item.isSelected()) {
			holder.ivSelect.setBackgroundResource(R.drawable.shape_shopping_bag_color_attribute_selected);
		} else {
			holder.ivSelect.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		}

		if (clickListener != null) {
			holder.ivSelect.setOnClickListener(clickListener);
		}
		// The tag is reset on every bind under R.string.tag_obj, so the listener reads the current
		// item, not the one the view was first bound to.
		holder.ivSelect.setTag(R.string.tag_obj, item);
	}

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items != null ? items.size() : 0;
    }

	public List<ProductPriceRangeAttribute> getItems() {
		return items;
	}
	
	public void setItems(List<ProductPriceRangeAttribute> items) {
		this.items = items;
	}
	
	public void setOnItemClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_priceNum) TextView tv_priceNum;
        @Bind(R.id.tv_goodsNum) TextView tv_goodsNum;
        @Bind(R.id.iv_select) LinearLayout ivSelect;


        ViewHolder(View view) {
			super(view);
            ButterKnife.bind(this, view);
		}
	}
}
