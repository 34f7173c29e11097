package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import bz.l_2;

import cd.g_2;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.FilterableArrayAdapter;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.util.DateUtil;
import com.fenvibex.mobile.widget.ScaledImageView;

import transform.CropCircleTransformation;

/**
 * Rows for favorited articles: cover, title, creation time, author avatar and name, view count and
 * description.
 */
public class FavoriteArticleListAdapter extends FilterableArrayAdapter<FavoriteListEntity.DatasetEntity> {

    public FavoriteArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        // The tag always holds the ViewHolder created in newView.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.bind(position);

    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent, int i2) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_article, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        // A new row is filled immediately. Rows reused later are refilled through bindView.
        holder.bind(position);
        return view;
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

            l_2.c(getContext()).a(entity.getFront_img_path())
                    .d(R.drawable.ic_image_placeholder_large)
                    .j(R.drawable.ic_image_placeholder_large)
                    .d()
                    .a(picIv);

            titleTv.setText(entity.getTitle());
            // Creation time is given in seconds
            long timeMillis = Long.valueOf(entity.getCreate_time()) * 1000;
            // Example: 1500000000 seconds becomes 1500000000000 milliseconds before formatting.
            String timeText = DateUtil.formatMillis(DateUtil.fullDateTimeFormat, timeMillis);
            timeTv.setText(timeText);

            l_2.c(getContext()).a(entity.getAuthor_img_path())
                    .d(R.drawable.ic_user_profile_default_avatar)
                    .j(R.drawable.ic_user_profile_default_avatar)
                    .d()
                    .a(new g_2[]{new CropCircleTransformation(getContext())})
                    .a(avatarIv);
            nickNameTv.setText(entity.getUname());
            browseCountTv.setText(entity.getView());
            desTv.setText(entity.getPosition());
        }
    }
}
