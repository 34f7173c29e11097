/*
 * Lists VIP plans as checkable rows showing title, price and description. Only the row at
 * selectedPosition is checked, and it starts at the first plan.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import app.adapter.ItemAdapter;
import app.adapter.ViewHolder;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.VipEntity;

import java.util.List;

public class VipAdapter extends ItemAdapter<VipEntity> {

    /**
     * Starts at 0, so the first plan appears checked before the user picks one.
     */
    private int selectedPosition = 0;

    public VipAdapter(Context context, List<VipEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindView(int position, int viewType, VipEntity item, ViewHolder h) {
        CheckedTextView checkedTextView = (CheckedTextView) h.findView(R.id.tv_baseVIP);
        // The VIP_Info format receives the title first and then the money amount.
        checkedTextView.setText(String.format(context.getString(R.string.VIP_Info), item.getTitle(), item.getMoney()));
        checkedTextView.setChecked(selectedPosition == position);
        h.setText(R.id.tv_baseVIPInfo, item.getContent());
    }

    @Override
    protected View createView(int position, int viewType, LayoutInflater inflater) {
        return inflater.inflate(R.layout.adapter_buyvip, null);
    }


    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row so the old check is cleared and the new one shown.
        notifyDataSetChanged();
    }
}
