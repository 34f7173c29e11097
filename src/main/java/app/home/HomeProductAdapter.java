/*
 * Renders home sections whose layout depends on the string type. Every row gets a banner image, a
 * title and a description. Type "3" adds up to four products in a nested four-column grid, and
 * type "4" shows one product's prices and overwrites the title and description with that
 * product's. Taps on grid products come back through onItemClick and open the product detail
 * screen with that product's id.
 */
package app.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.activity.buyer.ProductDetailActivity;
import com.fenvibex.mobile.entity.ProductDetailsEntity;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;
import com.fenvibex.mobile.widget.MyRecyclerView;
import com.fenvibex.mobile.widget.RatioImageView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import app.adapter.OnItemClickListener;

import java.util.List;

public class HomeProductAdapter extends BaseRecyclerAdapter<Entity_HomeLogo> implements OnItemClickListener {

    public HomeProductAdapter(Context context, List<Entity_HomeLogo> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_homeproduct;
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_HomeLogo data, ItemViewHolder holder) {
        RatioImageView image = (RatioImageView) holder.findView(R.id.iv_productBg);
        Glide.with(getContext()).load(data.getImage_id_path())
                .placeholder(R.drawable.ic_image_placeholder_2)
                .error(R.drawable.ic_image_placeholder_2)
                .centerCrop().into(image);
        List<ProductDetailsEntity> products = data.getGooods_list();
        MyRecyclerView list = (MyRecyclerView) holder.findView(R.id.mrv_ProductList);

        // The VIP view shows only when is_show_vip_price equals 1.
        holder.setText(R.id.tv_ProductTitle, data.getArticle_title())
                .setText(R.id.tv_ProducDesc, data.getDescription())
                .setVisible(R.id.ll_VipView, 1 == data.getIs_show_vip_price());

        String type = data.getType();
        // Visibility is set for every type before the switch so a recycled row never keeps the
        // views of an earlier section; for example type "3" hides the text and buy views and shows
        // the grid.
        holder.setVisible(R.id.ll_TxtView, !"3".equals(type))
                .setVisible(R.id.ll_BuyView, "4".equals(type))
                .setVisible(R.id.mrv_ProductList, "3".equals(type));


        // type must not be null, because a switch on a null String throws NullPointerException;
        // types other than "1", "3" and "4" get only the visibility settings above.
        switch (type) {
            case "1":
                break;

            case "3":
                // A missing or empty product list hides the grid, even though the step above made
                // it visible.
                if (products == null || products.size() <=0){
                    list.setVisibility(View.GONE);
                }else {
                    list.setVisibility(View.VISIBLE);
                    RecyclerView.Adapter adapter = list.getAdapter();
                    // The list is capped at four to fill the single grid row, so six products show
                    // only the first four; subList gives a view over the entity's own list.
                    if (products.size()>4) products = products.subList(0,4);
                    ProductItemAdapter pItemAdapter;

                    // The nested adapter is created once per recycled view and reused on later
                    // binds.
                    if (adapter == null){
                        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
                        pItemAdapter = new ProductItemAdapter(getContext(), products);
                        list.setAdapter(pItemAdapter);
                    }else {
                        pItemAdapter = (ProductItemAdapter) adapter;
                        pItemAdapter.setData(products);
                    }
                    pItemAdapter.setItemClickListener(this);
                }
                break;

            case "4":
                // Only the first product is used, and its title and details replace the section
                // text set earlier.
                if (products != null && products.size()>0){
                    ProductDetailsEntity de = products.get(0);
                    holder.setText(R.id.tv_ProductPrice, "¥"+de.getPrice())
                            .setText(R.id.tv_ProductVipPrice, "¥"+de.getBuy_price())
                            .setText(R.id.tv_ProductTitle, de.getTitle())
                            .setText(R.id.tv_ProducDesc, de.getDetails());
                } else {
                    // With no product to show, the buy view is hidden again.
                    holder.setVisible(R.id.ll_BuyView, false);
                }

                break;
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter<?> parent, View view, int position) {
        // parent is always a ProductItemAdapter, since only those register this listener, and
        // position indexes the capped list.
        ProductItemAdapter ad = (ProductItemAdapter) parent;
        ProductDetailsEntity entity = ad.getItem(position);
        ProductDetailActivity.start(getContext(), entity.getId());
    }
}
