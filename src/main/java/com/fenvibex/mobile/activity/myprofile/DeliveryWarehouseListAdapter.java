/*
 * Lists delivery warehouses, each an AddressInfoEntity, as rows showing the consignee, the phone
 * number, a joined address and a default checkbox. The adapter itself is the click listener for
 * every row's delete, edit and checkbox views. bindItem tags each of these views with the row's
 * entity, and onClick reads that tag back to act on the right item. Delete and set-default go to
 * an AddressActionListener that the owner sets, while edit opens the address editor directly.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.AddressInfoEntity;

import java.util.List;

/**
 * 发货仓库列表适配器
 */
public class DeliveryWarehouseListAdapter extends BaseListAdapter<AddressInfoEntity> implements View.OnClickListener {
    private Context context;
    /**
     * Optional: while it is unset, delete and checkbox taps do nothing.
     */
    private AddressActionListener listener;

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    public DeliveryWarehouseListAdapter(Context context, List<AddressInfoEntity> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_delivery_warehouse_list, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.bindItem(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Relies on bindItem having tagged each clickable view with its entity. A view tagged with
        // anything else would fail this cast.
        AddressInfoEntity info = (AddressInfoEntity) v.getTag();
        if (id == R.id.item_dw_delete_tv) {
            if (listener != null) {
                listener.onDelete(info);
            }
        } else if (id == R.id.item_dw_edit_tv) {
            // Edit bypasses the listener and launches the editor in edit mode with the tapped
            // entity.
            AddOrEditAddressActivity.launch(context, AddOrEditAddressActivity.TYPE_EDIT, info);
        } else if (id == R.id.item_dw_default_address_cb) {
            if (listener != null) {
                // The checkbox has already toggled itself by the time this runs. The listener
                // decides what follows, and the next bindItem resets the check from is_default.
                listener.onSetDefault(info);
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.item_dw_title_tv)
        TextView nameTv;
        @Bind(R.id.item_dw_no_tv)
        TextView phoneNumTv;
        @Bind(R.id.od_address_tv)
        TextView addressTv;
        @Bind(R.id.item_dw_default_address_cb)
        CheckBox defaultCb;
        @Bind(R.id.rl_root)
        RelativeLayout rlRoot;
        @Bind(R.id.item_dw_delete_tv)
        TextView deleteTv;
        @Bind(R.id.item_dw_edit_tv)
        TextView editTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        protected void bindItem(int position) {
            AddressInfoEntity info = (AddressInfoEntity) getItem(position);
            // For a null item, a recycled row keeps showing its previous entity's text and tags.
            if (info != null) {
                nameTv.setText(info.getConsignee_name());
                phoneNumTv.setText(info.getMobile());
                // Joins province, city, county and street with single spaces, e.g. "Zhejiang
                // Hangzhou Xihu No. 1".
                addressTv.setText(info.getProvince_text() + " "
                                + info.getCity_text() + " "
                                + info.getCounty_text() + " "
                                + info.getAddress()
                );
                // The box is checked only when is_default is exactly "1". Any other value, such as
                // "0", leaves it unchecked.
                defaultCb.setChecked(info.getIs_default().equals("1"));
                defaultCb.setEnabled(true);
                // Listeners and tags are reset on every bind, so a recycled row reports its
                // current entity and not the one it showed before.
                deleteTv.setOnClickListener(DeliveryWarehouseListAdapter.this);
                deleteTv.setTag(info);
                editTv.setOnClickListener(DeliveryWarehouseListAdapter.this);
                editTv.setTag(info);
                rlRoot.setTag(R.string.tag_obj, info);
                defaultCb.setOnClickListener(DeliveryWarehouseListAdapter.this);
                defaultCb.setTag(info);
            }
        }

    }

    public interface AddressActionListener {
        void onDelete(AddressInfoEntity info);
        void onSetDefault(AddressInfoEntity info);
    }
}
