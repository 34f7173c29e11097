/*
 * Binds each item of a product's goods group: title, price, vip_price shown in the market-price
 * field, and the cover image. The VIP row appears only when is_show_vip_price equals 1.
 */
package app.product;

import android.content.Context;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.ProductDetailsEntity;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class ShopProductAdapter extends BaseRecyclerAdapter<ProductDetailsEntity.GoodsGroupEntity> {

    public ShopProductAdapter(Context context, List<ProductDetailsEntity.GoodsGroupEntity> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_shopproduct;
    }

    @Override
    protected void bindItem(int position, int viewType, ProductDetailsEntity.GoodsGroupEntity data, ItemViewHolder holder) {
        // Prices are built by string concatenation, so a null price shows as "¥null".
        holder.setText(R.id.tv_ItemName, data.getTitle())
                .setText(R.id.tv_ItemPrice, "¥"+data.getPrice())
                .setText(R.id.tv_MarketPrice, "¥"+data.getVip_price())
                .setVisible(R.id.ll_ItemVipView, 1 == data.getIs_show_vip_price())
                .loadAvatar(R.id.ivItemImage, data.getCover_id_path());
    }

}
