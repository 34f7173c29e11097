/*
 * Renders ArticleEntity rows for the trend detail list, reusing one ViewHolder per row view.
 * getView inflates a row only when no recycled view is offered, stores the holder in the view's
 * tag and lets the holder fill the views for the position; images load through Glide, with the
 * author picture cropped to a circle.
 */
package com.fenvibex.mobile.fragment.designer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.ArticleListEntity;
import com.fenvibex.mobile.util.DateUtil;

import transform.CropCircleTransformation;

import java.util.List;

public class TrendDetailListAdapter extends BaseListAdapter<ArticleListEntity.ArticleEntity> {

    public TrendDetailListAdapter(Context context, List<ArticleListEntity.ArticleEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled convertView already carries its holder in the tag, so inflation and view
        // lookup happen once per row view, not once per item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_favorite_article, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for both new and recycled rows, rebinding so the row shows this position's item.
        viewHolder.bindItem(position);
        return convertView;
    }
    
    /**
     * Non-static so bindItem can reach the adapter's getItem and context.
     */
    class ViewHolder {
        @Bind(R.id.item_play_iv)
        ImageView playIv;
        @Bind(R.id.item_fa_pic)
        ImageView pivIv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.item_fa_avatar)
        ImageView avatarIv;
        @Bind(R.id.item_fa_nick_name)
        TextView niakNameTv;
        @Bind(R.id.item_fa_des)
        TextView positionTv;
        @Bind(R.id.item_fa_browse_tv)
        TextView browseTv;
        @Bind(R.id.item_fa_time_tv)
        TextView timeTv;
        
        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
        
        public void bindItem(int position) {
            // Looked up on each call, so a recycled holder shows the item at its current position.
            ArticleListEntity.ArticleEntity item = (ArticleListEntity.ArticleEntity) getItem(position);
            // The placeholder shows while loading and the same drawable replaces it if the load
            // fails.
            Glide.with(context)
                    .load(item.getFront_img_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(pivIv);
            // The avatar adds a circular crop after centerCrop.
            Glide.with(context)
                    .load(item.getAuthor_img_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(context)})
                    .into(avatarIv);
            titleTv.setText(item.getTitle());
            niakNameTv.setText(item.getUname());
            positionTv.setText(item.getPosition());
            browseTv.setText(item.getView());
            // add_time is in seconds
            timeTv.setText(DateUtil.formatMillis(DateUtil.fullDateTimeFormat,
                    Long.valueOf(item.getAdd_time()) * 1000));
        }
    }
}
