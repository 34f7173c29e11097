/*
 * Binds comment entries to list rows: nickname, text, creation date, size, color and a circular
 * avatar. The base ItemAdapter calls createView to inflate a row, then bindView with the item and
 * a ViewHolder for that row.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.adapter.ItemAdapter;
import app.adapter.ViewHolder;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.CommentListEntity;
import transform.CropCircleTransformation;

import java.util.List;

public class CommentAdapter extends ItemAdapter<CommentListEntity.CommentEntity> {

    public CommentAdapter(Context context, List<CommentListEntity.CommentEntity> list) {
        super(context, list);
    }

    @Override
    protected void bindView(int position, int viewType, CommentListEntity.CommentEntity item, ViewHolder holder) {
        // Size and color fall back to "无" when empty or null, so the labels always carry a value;
        // a null size name shows "尺码：  无".
        holder.setText(R.id.tv_name, item.getNickname())
                .setText(R.id.tv_comment, item.getContents())
                .setText(R.id.tv_date, item.getCreate_time_text())
                .setText(R.id.tv_size, "尺码：  " + (TextUtils.isEmpty(item.getSize_name()) ? "无" : item.getSize_name()))
                .setText(R.id.tv_color, "颜色：  " + (TextUtils.isEmpty(item.getColor_name()) ? "无" : item.getColor_name()));
        ImageView imgHead = holder.findImageView(R.id.img_head);
        // The avatar is center-cropped and then clipped to a circle; the default avatar drawable
        // is shown while loading and if the load fails.
        Glide.with(context)
                .load(item.getHead_pic_path())
                .placeholder(R.drawable.ic_user_profile_default_avatar)
                .error(R.drawable.ic_user_profile_default_avatar)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imgHead);
    }

    @Override
    protected View createView(int position, int viewType, LayoutInflater inflater) {
        // The row is inflated with no parent; the base adapter decides how it is attached.
        return inflater.inflate(R.layout.item_designer_comment, null);
    }

}
