/*
 * Lists favorite designs in a filterable array adapter with a tag-stored ViewHolder per row.
 * newView only inflates the row and attaches the holder, and bindView fills it from the entity at
 * the given position. removeByAimId removes a single entry by its aim id.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.FilterableArrayAdapter;
import com.fenvibex.mobile.entity.FavoriteListEntity;

public class FavoriteDesignListAdapter extends FilterableArrayAdapter<FavoriteListEntity.DatasetEntity> {
    public FavoriteDesignListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        // The holder comes from the tag that newView attached when the view was first created.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.bind(position);
    }


    @Override
    protected View newView(Context context, int position, ViewGroup parent, int i2) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_design, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder attached here is what bindView later reads back from the tag.
        view.setTag(holder);
        return view;
    }


    /**
     * Removes the item whose aim_id is aimId, if there is one.
     */
    public void removeByAimId(String aimId) {
        // Only the first entry with a matching aim id is removed, and null entries are skipped.
        // aimId itself must not be null, because equals is called on it.
        for (int i = 0; i < getCount(); i++) {
            FavoriteListEntity.DatasetEntity item = getItem(i);
            if (item != null && aimId.equals(item.getAim_id())) {
                removeItem(item);
                return;
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.item_fd_pic_iv)
        ImageView goodsPicIv;
        @Bind(R.id.item_fd_title_tv)
        TextView titleTv;
        @Bind(R.id.item_fd_info_1_tv)
        TextView infoTv_1;
        @Bind(R.id.item_fd_info_2_tv)
        TextView infoTv_2;
        @Bind(R.id.item_fd_price_tv)
        TextView priceTv;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            FavoriteListEntity.DatasetEntity entity = getItem(position);

            // Glide loads the cover into the row's image view, using the large placeholder while
            // loading and on error.
            Glide.with(getContext()).load(entity.getCover_id_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(goodsPicIv);

            // The title view shows the designer's name, while the first info line shows the
            // design's title.
            titleTv.setText(entity.getDesigner_name());
            priceTv.setText(entity.getPrice());
            infoTv_1.setText(entity.getTitle());

            // Each color name is appended with a space in front of it. For example, ["Red",
            // "Blue"] builds " Red Blue", which follows the fixed label. An empty list shows the
            // label alone.
            String colors = "";
            for (String s : entity.getColor_name()) {
                colors += " ";
                colors += s;
            }
            infoTv_2.setText("颜色" + colors);
        }
    }
}
