/*
 * Shows each home entry only as a centre-cropped image in riv_VipBg, with placeholder 4 shown
 * while loading and kept on failure. No text or click handling is bound, so the entry's image is
 * the only field it reads.
 */
package app.home;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.home.Entity_HomeLogo;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class HomeVipAdapter extends BaseRecyclerAdapter<Entity_HomeLogo> {

    public HomeVipAdapter(Context context, List<Entity_HomeLogo> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_homevip;
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_HomeLogo data, ItemViewHolder holder) {
        Glide.with(context).load(data.getImg())
                .placeholder(R.drawable.ic_image_placeholder_4)
                .error(R.drawable.ic_image_placeholder_4)
                .centerCrop().into(holder.findImageView(R.id.riv_VipBg));
    }
}
