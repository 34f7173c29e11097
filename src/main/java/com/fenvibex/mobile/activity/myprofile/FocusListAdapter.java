/*
 * Fills the rows of a list that shows either the users being followed or the followers, chosen by
 * mode. getView reuses rows through a ViewHolder stored in the row tag. bindItem draws the avatar,
 * name and text, and sets the button label from the item's type string. A click on the button
 * hands the item to a FocusActionListener together with a FocusResultCallback. In follow mode, a
 * successful call flips the type between "0" and "1", and notifyDataSetChanged redraws the list
 * with the new label. setMode and setListener should be called before the list is shown, because
 * each bind and click reads them.
 */
package com.fenvibex.mobile.activity.myprofile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.base.BaseListAdapter;
import com.fenvibex.mobile.entity.FansFollowsEntity;

import java.util.List;

/**
 * 粉丝关注Adapter
 */

public class FocusListAdapter extends BaseListAdapter<FansFollowsEntity.DatasetEntity> {

    /**
     * These mode values are compared with == against mode. Only MODE_FOCUS is tested; any other
     * value takes the follower branch.
     */
    public static int MODE_FOCUS = 1;
    public static int MODE_FANS = 2;

    /**
     * This may stay null. In that case addFocus ignores clicks.
     */
    FocusActionListener listener;
    private Context context;
    /**
     * 当前模式： 关注列表  粉丝列表
     */
    private int mode = MODE_FOCUS;

    /**
     * The context is kept for Glide loads and string lookups in the holder.
     */
    public FocusListAdapter(Context context, List<FansFollowsEntity.DatasetEntity> datasets) {
        super(context, datasets);
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its holder as the tag. A recycled row gets its
        // holder back from the tag, so the views are looked up only once per row.
        if (row == null) {
            row = inflater.inflate(R.layout.item_focus_list, parent, false);
            holder = new ViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        holder.bindItem(position);
        return row;
    }

    public void setListener(FocusActionListener listener) {
        this.listener = listener;
    }

    /**
     * 通知关注列表更变
     */
    public interface FocusActionListener {

        /**
         * 添加关注
         *
         * @param entity   操作的实体
         * @param callback 结果
         */
        void onAddFocus(FansFollowsEntity.DatasetEntity entity, FocusResultCallback callback);

        /**
         * 取消关注
         *
         * @param entity   操作实体
         * @param callback 结果
         */
        void onCancelFocus(FansFollowsEntity.DatasetEntity entity, FocusResultCallback callback);

        /**
         * This is called for every click in follower mode, whatever the item's type. The adapter
         * passes a callback that does nothing on either outcome, so the item is left unchanged.
         */
        void onFansAction(FansFollowsEntity.DatasetEntity entity, FocusResultCallback callback);

        /**
         * The listener calls one of these methods when its request ends. Only onSuccess in follow
         * mode changes the adapter's data.
         */
        interface FocusResultCallback {
            void onSuccess();

            void onFailure();
        }

    }

    /**
     * Holds the bound views of one row. Because it is an inner class, it reads the adapter's mode,
     * context and listener directly.
     */
    class ViewHolder {

        @Bind(R.id.item_focus_user_avatar_iv)
        ImageView avatarIv;
        @Bind(R.id.item_focus_user_name_tv)
        TextView userNameTv;
        @Bind(R.id.item_focus_sub_text_tv)
        TextView subTextTv;
        @Bind(R.id.item_focus_info_tv)
        TextView focusInfoTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position) {
            final FansFollowsEntity.DatasetEntity item = (FansFollowsEntity.DatasetEntity) getItem(position);

            Glide.with(context)
                    .load(item.getHead_pic_path())
                    .placeholder(R.drawable.ic_user_profile_default_avatar)
                    .error(R.drawable.ic_user_profile_default_avatar)
                    .centerCrop()
                    .into(avatarIv);

            // The aim name is shown in brackets after the nickname. For example, nickname "foo"
            // and aim name "bar" give "foo(bar)".
            if (TextUtils.isEmpty(item.getAim_name())) {
                userNameTv.setText(item.getNickname());
            } else {
                userNameTv.setText(item.getNickname() + "(" + item.getAim_name() + ")");
            }

            subTextTv.setText(item.getDescription());
            focusInfoTv.setClickable(false);
            // The current item is stored on the button, so a click on a recycled row acts on the
            // item bound last, not on the one the row first showed.
            focusInfoTv.setTag(item);
            if (mode == MODE_FOCUS) {

                // In follow mode, type "0" shows the add label and any other type shows the cancel
                // label. In follower mode, type "1" shows the mutual label and anything else shows
                // the followed label.
                if (item.getType().equals("0")) {
                    focusInfoTv.setText(context.getString(R.string.add_focus));
                    focusInfoTv.setClickable(true);
                } else {
                    focusInfoTv.setClickable(true);
                    focusInfoTv.setText(context.getString(R.string.cancel_focus));
                }

            } else {
                focusInfoTv.setClickable(true);
                if (item.getType().equals("1")) {
                    focusInfoTv.setText(context.getString(R.string.focus_on_each_other));
                } else {
                    focusInfoTv.setText(context.getString(R.string.focused));
                }

            }


        }

        @OnClick(R.id.item_focus_info_tv)
        public void addFocus() {
            // The item is read from the tag set in bindItem, not from a position.
            final FansFollowsEntity.DatasetEntity item = (FansFollowsEntity.DatasetEntity) focusInfoTv.getTag();
            if (listener != null) {

                if (mode == MODE_FOCUS) {

                    // The type decides the request. "0" asks to follow; any other value asks to
                    // cancel. This matches the label chosen in bindItem.
                    if (item.getType().equals("0")) {

                        //添加关注
                        listener.onAddFocus(item, new FocusActionListener.FocusResultCallback() {
                            @Override
                            public void onSuccess() {
                                // The item becomes "1", so the redraw shows the cancel label. The
                                // item is kept only through this anonymous callback, so a late
                                // success still updates the correct entity.
                                item.setType("1");
                                FocusListAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });

                    } else {

                        //取消关注
                        listener.onCancelFocus(item, new FocusActionListener.FocusResultCallback() {
                            @Override
                            public void onSuccess() {
                                // The item returns to "0", so after the redraw the row offers the
                                // add label again.
                                item.setType("0");
                                FocusListAdapter.this.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    }
                } else {

                    listener.onFansAction(item, new FocusActionListener.FocusResultCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                }


            }
        }

    }
}
