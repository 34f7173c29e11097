/*
 * Builds the rows of the bill list, reusing recycled row views and filling each one from the bill
 * at its position. getView inflates a row only when no recycled view is given, keeps the row's
 * ViewHolder in the view's tag, and asks the holder to fill the row. The holder, as an inner
 * class, reads the item and the context straight from the adapter.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.BillEntity;

import java.util.List;

public class BillDetailListAdapter extends BaseListAdapter<BillEntity> {

    public BillDetailListAdapter(Context context, List<BillEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_bill_detail_list, parent, false);
            // The holder binds its views once here; recycled rows reuse it from the tag instead of
            // looking the views up again.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_user_avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.item_user_name_tv)
        TextView userNameTv;
        @Bind(R.id.item_sub_text_tv)
        TextView subTextTv;
        @Bind(R.id.item_amount_tv)
        TextView amountTv;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int position) {
            BillEntity data = (BillEntity) getItem(position);
            // Order type "1" shows the goods cover and names; other entries use the balance icon.
            if (data.getOrder_type().equals("1")) {
                // The balance icon shows while the cover loads and if the cover fails to load.
                Glide.with(context).load(data.getCover_id_path()).placeholder(R.drawable.ic_balance).error(R.drawable.ic_balance).centerCrop().into(avatarIv);
                userNameTv.setText(data.getGoods_name() + " - " + data.getCategory_name());
                amountTv.setText(data.getAmount_string());
            } else {
                // Loading the icon through Glide, instead of setting it directly, also replaces
                // any cover a recycled row was still showing or loading.
                Glide.with(context).load(R.drawable.ic_balance).placeholder(R.drawable.ic_balance).error(R.drawable.ic_balance).centerCrop().into(avatarIv);
                userNameTv.setText(data.getName() + " - " + data.getIs_paid_text());
                amountTv.setText(data.getAmount_string());
            }
            subTextTv.setText(data.getAdd_time_text());
        }
    }
}
