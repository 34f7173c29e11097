/*
 * Lists the favorite articles in a filterable array adapter and recycles row views through a
 * ViewHolder stored as each view's tag. newView inflates the row layout and creates the holder,
 * and bindView reuses that holder for recycled views. Both paths fill the row through
 * ViewHolder.bind, which reads the entity at the given position from this adapter. removeByAimId
 * lets callers drop one entry by its aim id.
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

import com.bumptech.glide.load.Transformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.FilterableArrayAdapter;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.util.DateUtil;
import com.fenvibex.mobile.widget.ScaledImageView;

import transform.CropCircleTransformation;

public class FavoriteArticleListAdapter extends FilterableArrayAdapter<FavoriteListEntity.DatasetEntity> {

    public FavoriteArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        // A recycled view always carries a ViewHolder, because newView sets one as the tag of
        // every view it creates.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.bind(position);

    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent, int i2) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_article, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The holder is stored as the tag so that bindView can find it again without looking up
        // the views a second time.
        view.setTag(holder);
        holder.bind(position);
        return view;
    }


    /**
     * Removes the item whose aim_id is aimId, if there is one.
     */
    public void removeByAimId(String aimId) {
        // The scan stops at the first match, so with duplicate aim ids only the first one is
        // removed. aimId must not be null, because equals is called on it.
        for (int i = 0; i < getCount(); i++) {
            FavoriteListEntity.DatasetEntity item = getItem(i);
            if (item != null && aimId.equals(item.getAim_id())) {
                // Removing inside the loop causes no index problems, because the method returns
                // right after the removal.
                removeItem(item);
                return;
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.item_fa_pic)
        ScaledImageView picIv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.item_fa_avatar)
        ImageView avatarIv;
        @Bind(R.id.item_fa_nick_name)
        TextView nickNameTv;
        @Bind(R.id.item_fa_des)
        TextView desTv;
        @Bind(R.id.item_fa_time_tv)
        TextView timeTv;
        @Bind(R.id.item_fa_browse_tv)
        TextView browseCountTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            FavoriteListEntity.DatasetEntity entity = getItem(position);

            // Glide loads the cover into the row's image view, using the large placeholder both
            // while it loads and when it fails.
            Glide.with(getContext()).load(entity.getFront_img_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(picIv);

            titleTv.setText(entity.getTitle());
            // Creation time is given in seconds
            long timeMillis = Long.valueOf(entity.getCreate_time()) * 1000;
            // For example, a create_time of 1500 seconds becomes 1,500,000 milliseconds before it
            // is formatted with the full date-time pattern.
            String timeText = DateUtil.formatMillis(DateUtil.fullDateTimeFormat, timeMillis);
            timeTv.setText(timeText);

            // The avatar gets the default avatar drawable as placeholder and on error, and it is
            // cropped to a circle after the center crop.
            Glide.with(getContext()).load(entity.getAuthor_img_path())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(getContext())})
                    .into(avatarIv);
            nickNameTv.setText(entity.getUname());
            browseCountTv.setText(entity.getView());
            desTv.setText(entity.getPosition());
        }
    }
}
