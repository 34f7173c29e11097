/*
 * Renders buyer comments as list rows. getView inflates item_comment_list only when no recycled
 * row is offered and keeps a ViewHolder in the row's tag. bindItem then fills the avatar, name,
 * text, a date/size/color line and up to three photos from the item at that position. The data
 * list, inflater, context and getItem come from BaseListAdapter.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.Transformation;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.CommentListEntity;

import transform.CropCircleTransformation;

import java.util.List;

/**
 * 评价列表适配器
 */
public class CommentListAdapter extends BaseListAdapter<CommentListEntity.CommentEntity> {
    public CommentListAdapter(Context context, List<CommentListEntity.CommentEntity> dataList) {
        super(context, dataList);
    }

    /**
     * When the list passes back a recycled row, the holder is read from its tag instead of finding
     * views again. Every row is rebound in full, because a recycled row still shows its previous
     * item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_comment_list, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.bindItem(position);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_user_avatar_iv)
        ImageView mAvatar;
        @Bind(R.id.item_user_name_tv)
        TextView mUserName;
        @Bind(R.id.item_text_tv)
        TextView mContent;
        @Bind(R.id.item_sub_text_tv)
        TextView mSubText;
        @Bind(R.id.item_pic_1)
        ImageView mPic_1;
        @Bind(R.id.item_pic_2)
        ImageView mPic_2;
        @Bind(R.id.item_pic_3)
        ImageView mPic_3;
        @Bind(R.id.item_pic_layout)
        LinearLayout mPicLayout;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position) {
            CommentListEntity.CommentEntity item = (CommentListEntity.CommentEntity) getItem(position);
            // The avatar is center-cropped and then clipped to a circle. The default avatar shows
            // while loading and after a failure.
            Glide.with(mContext).load(item.getHead_pic_path())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .bitmapTransform(new Transformation[] {new CropCircleTransformation(mContext)})
                    .into(mAvatar);
            mUserName.setText(item.getNickname());
            mContent.setText(item.getContents());
            // Joins three values with fixed labels. For time "2 days ago", size "M" and color
            // "Red" the line reads 2 days ago   尺码：M   颜色：Red. A null value prints as "null".
            mSubText.setText(item.getCreate_time_text() + "   尺码：" + item.getSize_name() + "   颜色：" + item.getColor_name());

            List<String> pickPaths = item.getPic_ids_path();
            // A null or empty photo list hides the whole photo row with GONE, so the row takes no
            // space.
            if (pickPaths != null && pickPaths.size() > 0) {
                ImageView[] pics = new ImageView[] {mPic_1, mPic_2, mPic_3};
                // Fills the three fixed slots in order and ignores paths past the third. With two
                // paths, slots 0 and 1 load and slot 2 takes the branch below.
                for (int i = 0; i < pics.length; i++) {
                    if (i >= pickPaths.size()) {
                        // Clearing cancels any load still pending from the row's previous item, so
                        // an old photo cannot land in a slot this item leaves empty. INVISIBLE
                        // keeps the slot's space.
                        Glide.clear(pics[i]);
                        pics[i].setVisibility(View.INVISIBLE);
                        continue;
                    }
                    pics[i].setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(pickPaths.get(i))
                            .placeholder(R.drawable.ic_image_placeholder_large)
                            .error(R.drawable.ic_image_placeholder_large)
                            .centerCrop()
                            .into(pics[i]);
                }
                mPicLayout.setVisibility(View.VISIBLE);
            } else {
                mPicLayout.setVisibility(View.GONE);
            }
        }
    }
}
