/*
 * Binds one product cell of the home page's nested grid: the cover image through loadAvatar and a
 * single price label.
 */
package app.home;

import android.content.Context;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductDetailsEntity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class ProductItemAdapter extends BaseRecyclerAdapter<ProductDetailsEntity> {

    public ProductItemAdapter(Context context, List<ProductDetailsEntity> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_homeproduct1;
    }

    @Override
    protected void bindItem(int position, int viewType, ProductDetailsEntity data, ItemViewHolder holder) {
        // is_vip equal to "1" shows vip_price and anything else, including null, shows the regular
        // price; for example is_vip "0" with price 99 shows "¥99".
        holder.loadAvatar(R.id.iv_Bg, data.getCover_id_path())
                .setText(R.id.tv_ItemVipPrice,"¥"+(("1".equals(data.getIs_vip())?data.getVip_price():data.getPrice())));
    }
}
