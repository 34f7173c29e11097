/*
 * Binds each home entry's title to tv_One and loads its image centre-cropped into img_One. The
 * large placeholder shows while the image loads and stays if the load fails; no clicks are bound
 * here.
 */
package app.home;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class HomeLogoAdapter extends BaseRecyclerAdapter<Entity_HomeLogo> {

    public HomeLogoAdapter(Context context, List<Entity_HomeLogo> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_homelogo;
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_HomeLogo data, ItemViewHolder holder) {
        holder.setText(R.id.tv_One, data.getTitle());

        Glide.with(context).load(data.getImg())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop().into(holder.findImageView(R.id.img_One));
    }
}
