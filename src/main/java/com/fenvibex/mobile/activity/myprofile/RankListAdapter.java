/*
 * Fills the points ranking list. getView reuses a recycled row when one is given, keeping the
 * row's ViewHolder in its tag. The holder then copies the entity at that position into the avatar,
 * nickname, points and rank views. The holder is an inner class, so it reads items and the context
 * through this adapter.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.UserInfoEntity;

import java.util.List;

/**
 * @description: 积分排行榜
 */
public class RankListAdapter extends BaseListAdapter<UserInfoEntity> {

    private Context context;

    public RankListAdapter(Context context, List<UserInfoEntity> dataSet) {
        super(context, dataSet);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and bound. Recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rank_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bindData(position);

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_rank_user_avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.item_rank_user_name_tv)
        TextView userNameTv;
        @Bind(R.id.item_rank_integral_tv)
        TextView integralTv;
        @Bind(R.id.item_rank_tv)
        TextView rankTv;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        public void bindData(int position) {
            UserInfoEntity entity = (UserInfoEntity) getItem(position);
            Glide.with(context).load(entity.getHead_pic()).into(avatarIv);
            userNameTv.setText(entity.getNickname());
            // The rank is the list position plus one, so position 0 shows "1". The data must
            // therefore already be in rank order.
            rankTv.setText(String.valueOf(position + 1));
            integralTv.setText(entity.getPoints());
        }
    }
}
