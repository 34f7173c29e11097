/*
 * Feeds a list of TrendTypeEntity items to a list view: getView inflates a row once and keeps a
 * ViewHolder in the row's tag. On every call, for new or recycled rows alike, it has the holder
 * fill the image and two titles from the item at that position. The holder finds its views through
 * ButterKnife when it is built, and the image is loaded with Glide using the context kept at
 * construction.
 */
package com.fenvibex.mobile.fragment.designer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.TrendTypeEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

import java.util.List;

public class TrendListAdapter extends BaseListAdapter<TrendTypeEntity> {
    private Context context;

    public TrendListAdapter(Context context, List<TrendTypeEntity> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag, so only new rows pay for inflation
        // and view lookup.
        if (null == convertView){
            convertView = inflater.inflate(R.layout.item_trend_list,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(position);
        return convertView;
    }

    class ViewHolder{
        @Bind(R.id.item_trend_iv)
        ScaledImageView trendIv;
        @Bind(R.id.item_trend_title_tv)
        TextView trendTitle;
        @Bind(R.id.item_trend_sub_title_tv)
        TextView trendSubTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        public void bindData(int position){
            TrendTypeEntity entity = (TrendTypeEntity) getItem(position);
            // Both branches set visibility because rows are reused, and a title hidden for an
            // earlier item would otherwise stay hidden. A null or empty name hides the view.
            if(!TextUtils.isEmpty(entity.getUname())) {
                trendTitle.setText(entity.getUname());
                trendTitle.setVisibility(View.VISIBLE);
            }
            else {
                trendTitle.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(entity.getUname_en())) {
                trendSubTitle.setText(entity.getUname_en());
                trendSubTitle.setVisibility(View.VISIBLE);
            } else {
                trendSubTitle.setVisibility(View.GONE);
            }
            // The same placeholder drawable shows while the image loads and again if the load
            // fails.
            Glide.with(TrendListAdapter.this.context)
                    .load(entity.getFront_img_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .crossFade()
                    .into(trendIv);
        }
    }
}
