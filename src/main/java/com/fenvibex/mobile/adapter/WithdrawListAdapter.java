/*
 * Lists withdrawal records, each row showing the amount, creation time and status text exactly as
 * the entity supplies them. The base adapter inflates adapter_withdraw_list for every row and
 * calls bindItem with each record.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.withdraw.Entity_Withdraw_Item;

import java.util.List;

public class WithdrawListAdapter extends BaseRecyclerAdapter<Entity_Withdraw_Item> {

    public WithdrawListAdapter(Context context, List<Entity_Withdraw_Item> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_Withdraw_Item item, ItemViewHolder holder) {
        holder.setText(R.id.tv_Money, item.getMoney_exp())
                .setText(R.id.tv_Time, item.getCreate_time_exp())
                .setText(R.id.tv_Desc, item.getWithdraw_status_exp());
    }

    @Override
    protected int getLayoutRes(int position) {
        return R.layout.adapter_withdraw_list;
    }
}
