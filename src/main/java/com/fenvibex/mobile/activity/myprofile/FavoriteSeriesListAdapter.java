/*
 * Turns a list of favorite-series entries into list rows, each with a cover image and three lines
 * of text. The base FilterableArrayAdapter calls newView to inflate a row and attach a ViewHolder
 * as its tag, then calls bindView to fill the row. bindView relies on that tag, so every row it
 * gets must come from newView. The holder is an inner class, so it reads the item and the context
 * straight from the enclosing adapter.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.FilterableArrayAdapter;
import com.fenvibex.mobile.entity.FavoriteListEntity;
import com.fenvibex.mobile.widget.ScaledImageView;

public class FavoriteSeriesListAdapter extends FilterableArrayAdapter<FavoriteListEntity.DatasetEntity> {
    public FavoriteSeriesListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View view, Context context, int position) {
        // The cast depends on newView having stored a ViewHolder as this view's tag.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.bindItem(position);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup parent, int itemViewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_favorite_series, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Storing the holder as the tag lets later bindView calls reuse it instead of looking the
        // views up again.
        view.setTag(viewHolder);
        return view;

    }


    /**
     * Removes the item whose aim_id is aimId, if there is one.
     */
    public void removeByAimId(String aimId) {
        // Linear scan that removes only the first match and then stops. aimId must not be null
        // because equals is called on it, while null items are skipped.
        for (int i = 0; i < getCount(); i++) {
            FavoriteListEntity.DatasetEntity item = getItem(i);
            if (item != null && aimId.equals(item.getAim_id())) {
                removeItem(item);
                return;
            }
        }
    }

    class ViewHolder {
        @Bind(R.id.ivImage)
        ScaledImageView picIv;
        @Bind(R.id.en_name_tv)
        TextView enNameTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.designer_name_tv)
        TextView designerNameTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Reads the item at the position from the enclosing adapter. The same placeholder drawable
         * is shown while loading and after a failed load.
         */
        public void bindItem(int position) {
            FavoriteListEntity.DatasetEntity datasetEntity = getItem(position);
            Glide.with(getContext())
                    .load(datasetEntity.getCover_id_path())
                    .placeholder(R.drawable.ic_image_placeholder_large)
                    .error(R.drawable.ic_image_placeholder_large)
                    .centerCrop()
                    .into(picIv);
            enNameTv.setText(datasetEntity.getEn_name());
            nameTv.setText(datasetEntity.getName());
            // The designer line is the nickname prefixed with "By ", e.g. nickname Lee shows "By
            // Lee".
            designerNameTv.setText("By " + datasetEntity.getNickname());
        }
    }
}
