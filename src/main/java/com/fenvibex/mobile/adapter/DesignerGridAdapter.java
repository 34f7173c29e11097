/*
 * Shows a list of users as cards in a RecyclerView, one card per UserInfoEntity.
 * onCreateViewHolder inflates the item layout, and the ViewHolder constructor binds its child
 * views. onBindViewHolder then fills those views from userList at the given position: it adjusts
 * the first card's top margin, loads a circular avatar with Glide, picks designer or company text
 * and icons from the auth type, and shows the deposit badge for members. The bound entity is
 * stored as a tag on the card, so code holding the card can get it back. userList is shared by the
 * getter, the setter and the item count.
 */
package com.fenvibex.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.UserInfoEntity;

import java.util.List;

public class DesignerGridAdapter extends RecyclerView.Adapter<DesignerGridAdapter.ViewHolder> {

    protected Context context;
    protected List<UserInfoEntity> userList;
    protected LayoutInflater inflater;


    public DesignerGridAdapter(Context context, List<UserInfoEntity> userList) {
        this.context = context;
        this.userList = userList;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the item RecyclerView layout params but
        // leaves the attaching to the RecyclerView.
        View root = inflater.inflate(R.layout.item_designer_grid, viewGroup, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Only the first card gets a top margin, copied from its bottom margin so the space above
        // it matches the gap between cards. Holders are reused across positions, so the else
        // branch puts the margin back to 0.
        if (i == 0) {
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
            lp.topMargin = lp.bottomMargin;
            viewHolder.cardView.setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) viewHolder.cardView.getLayoutParams();
            lp.topMargin = 0;
            viewHolder.cardView.setLayoutParams(lp);
        }
        UserInfoEntity userInfo = userList.get(i);
        com.bumptech.glide.Glide.with(context).load(userInfo.getHead_pic())
                .placeholder(R.drawable.ic_image_placeholder_large)
                .error(R.drawable.ic_image_placeholder_large)
                .centerCrop()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new transform.CropCircleTransformation(context)})
                .into(viewHolder.ivAvatar);
        viewHolder.tvName.setText(userInfo.getNickname());
        //设计师或公司判断(1为设计师,其他为公司)
        if (1 == userInfo.getAuthtype()) {
            viewHolder.tv_Company.setText("设计师");
            viewHolder.tv_Location.setText(userInfo.getCompanyaddress());
            viewHolder.img_Type
                    .setImageResource(R.drawable.ic_designerlist_person);
        } else {
            viewHolder.tv_Company.setText(userInfo.getCompanyname());
            viewHolder.tv_Location.setText(userInfo.getCompanyaddress());
            viewHolder.img_Type
                    .setImageResource(R.drawable.ic_designerlist_company_status);
        }
        viewHolder.cardView.setTag(R.string.tag_obj, userInfo);
        viewHolder.img_cash_deposit.setImageResource(userInfo.getAuthtype() == 1 ?
                R.drawable.ic_usertype_preson : R.drawable.ic_usertype_firm);
        //显示保证金
        boolean apply = !"0".equals(userInfo.getMember_type());
        viewHolder.img_cash_deposit.setVisibility(apply ?
                View.VISIBLE : View.GONE);
        viewHolder.tv_VipDesc.setVisibility(apply ?
                View.VISIBLE : View.GONE);
        if (apply)
            viewHolder.img_cash_deposit.setImageResource(R.drawable.ic_chengxin);
    }

    @Override
    public int getItemCount() {
        // With no list the adapter reports zero items, so onBindViewHolder is never asked to read
        // from a null list.
        return userList != null ? userList.size() : 0;
    }

    public List<UserInfoEntity> getUserList() {
        return userList;
    }

    /**
     * Only the reference is replaced and the RecyclerView is not told, so the caller must make a
     * notify call for the new list to appear.
     */
    public void setUserList(List<UserInfoEntity> userList) {
        this.userList = userList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_Company)
        TextView tv_Company;
        @Bind(R.id.tv_Location)
        TextView tv_Location;
        @Bind(R.id.tv_VipDesc)
        TextView tv_VipDesc;
        @Bind(R.id.cardView)
        CardView cardView;
        @Bind(R.id.img_Type)
        ImageView img_Type;
        @Bind(R.id.img_cash_deposit)
        ImageView img_cash_deposit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
