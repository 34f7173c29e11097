/*
 * Lists price options as radio buttons in a RecyclerView with a single selection. Each bind tags
 * the button with its adapter position and routes clicks to the adapter itself; onClick reports
 * the tapped PriceEntity to the OnPriceClickListener, then setSelectedPosition marks only that
 * entry and redraws every row. The select flag lives on the entities, so the choice survives
 * rebinding and is shared with whoever owns the list.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.PriceEntity;

import java.util.List;

public class ProductConditionDialogAdapter extends RecyclerView.Adapter<ProductConditionDialogAdapter.ViewHolder> implements View.OnClickListener {
	
	protected LayoutInflater inflater;
	
	protected Context context;
	
	protected List<PriceEntity> items;
	
	protected ProductConditionDialogAdapter.OnPriceClickListener listener;

	public ProductConditionDialogAdapter(Context context, List<PriceEntity> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public ProductConditionDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_product_condition_pop, parent, false);
		ProductConditionDialogAdapter.ViewHolder holder = new ProductConditionDialogAdapter.ViewHolder(view);
		return holder;
	}	
	
	@Override
	public void onBindViewHolder(ProductConditionDialogAdapter.ViewHolder holder, final int position) {
		String item = items.get(position).getPrice();
		holder.tv_price.setText(item);
		// The checked state comes from the entity, not from the button, so a recycled button shows
		// the right state.
		holder.tv_price.setChecked(items.get(position).isSelect());

		// Clicks and tags are wired only once a listener is set; without one, taps never reach
		// onClick, so the entity flags are not updated.
		if (listener != null) {
			holder.tv_price.setOnClickListener(this);
			// The position is stored boxed as an Integer, which onClick checks for before using
			// it.
			holder.tv_price.setTag(position);
		}
	}

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

	public List<PriceEntity> getItems() {
		return items;
	}
	
	public void setItems(List<PriceEntity> items) {
		this.items = items;
	}

	public void setOnPriceClickListener(OnPriceClickListener listener) {

		this.listener = listener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_price) RadioButton tv_price;
        

		ViewHolder(View view) {
			super(view);
            ButterKnife.bind(this, view);
		}
	}

	public interface OnPriceClickListener {

		void onPriceClick(View v, Object obj);

	}

	@Override
	public void onClick(View view) {
		Object temp = view.getTag();
		// Views without an Integer tag are ignored.
		if (temp != null && temp instanceof Integer) {
			int position = (Integer) temp;
			if (listener != null) {
				// The listener runs before the flags change, so the list it can see still holds
				// the previous selection.
				listener.onPriceClick(view, items.get(position));
			}
			setSelectedPosition(position);
		}
	}

	/**
	 * Sets select to true on the entry at position and false on all others; position 2 in four
	 * items leaves only index 2 selected, and a position outside the list clears every entry.
	 * notifyDataSetChanged then rebinds all rows, and a null list does nothing.
	 */
	public void setSelectedPosition(int position) {

		if (items != null) {
			int count = items.size();
			for(int i =0 ; i<count ; i++){
				if(i == position){
					items.get(i).setSelect(true);
				}else{
					items.get(i).setSelect(false);
				}
			}
			notifyDataSetChanged();
		}
	}
}
