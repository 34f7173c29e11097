/*
 * Renders each feed post with its text fields, a circular avatar, a nested three-column picture
 * grid and an optional activity block that can show a linked good. Share and look taps carry the
 * row position as the view tag, pass through onClick and are forwarded to the FindItemListener
 * held in listener2. Taps on grid pictures arrive in onItemClick and are forwarded together with
 * the nested FindImageAdapter. A listener must be set with setListener before any of these taps do
 * anything; while listener2 is null they are dropped.
 */
package app.find;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.find.Entity_FindGoodLink;
import com.fenvibex.mobile.entity.find.Entity_FindItem;
import com.fenvibex.mobile.entity.find.Entity_FindItemLook;
import com.fenvibex.mobile.widget.MyRecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;
import app.adapter.OnItemClickListener;

import transform.CropCircleTransformation;

import java.util.List;

public class FindItemAdapter extends BaseRecyclerAdapter<Entity_FindItem> implements OnItemClickListener {

    /**
     * Receives the share, look and picture callbacks; while null, those taps reach no one.
     */
    public FindItemListener listener2;

    public FindItemAdapter(Context context, List<Entity_FindItem> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_finditem;
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_FindItem data, ItemViewHolder holder) {
        holder.setText(R.id.tv_Desc, data.getDesc()).
                setText(R.id.tv_Name, data.getName()).
                setText(R.id.tv_Time, data.getUpdate_time_exp());


        // The default avatar shows while loading and on failure, then the picture is
        // centre-cropped and cut to a circle.
        Glide.with(getContext()).load(data.getHeadimgUrl())
                .placeholder(R.drawable.ic_user_profile_default_avatar)
                .error(R.drawable.ic_user_profile_default_avatar)
                .centerCrop().bitmapTransform(new CropCircleTransformation(getContext())).into(holder.findImageView(R.id.img_Head));

        //多图处理
        MyRecyclerView list = (MyRecyclerView) holder.findView(R.id.mrv_Pic);
        // A recycled row keeps its nested grid adapter, so the grid is built only on the first
        // bind and later binds just swap in the new picture list; the cast assumes nothing else
        // puts a different adapter on mrv_Pic.
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter == null) {
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            FindImageAdapter find_adapter = new FindImageAdapter(getContext(), data.getImg_exp());
            list.setAdapter(find_adapter);
            // This adapter registers itself so taps on grid pictures come back through
            // onItemClick.
            find_adapter.setItemClickListener(this);
        } else {
            ((FindImageAdapter) adapter).setData(data.getImg_exp());
        }

        // The row position is stored as the tag so onClick can tell which post was tapped.
        holder.setTagAndClickListener(R.id.tv_Share, position, this);
        holder.setTagAndClickListener(R.id.tv_Look, position, this);
        holder.setTagAndLongClickListener(R.id.tv_Desc, position, this);

        //活动模块显示
        Entity_FindItemLook activity_detail = data.getActivity_detail();
        // The activity block appears only when an activity exists and its type is above zero; for
        // example type 0 hides tv_Look and the good view, and type 4 with a link shows both,
        // including the price.
        boolean show =  activity_detail != null && activity_detail.getType()>0;
        holder.setVisible(R.id.tv_Look, show).setVisible(R.id.ll_GoodView, show && activity_detail.getLink()!=null);
        if (show && activity_detail.getLink()!=null){
            Entity_FindGoodLink link = activity_detail.getLink();
            holder.loadImage(R.id.iv_BottomBg, link.getImg())
                    .setText(R.id.tv_BottomTitle, link.getTitle())
                    .setText(R.id.tv_BottomPrice, "¥"+link.getPrice())
                    .setOnClickListener(R.id.ll_GoodView, this);

            // Only type 4 shows the price; other positive types show the good's image and title
            // without it.
            boolean showPrice = activity_detail.getType() == 4;
            holder.setVisible(R.id.tv_BottomPrice, showPrice);
        }

    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the view id picks which callback to fire.
        super.onClick(v);
        Object object = v.getTag();
        int pos;
        switch (v.getId()){
            case R.id.tv_Share:
                // The tag must be an Integer position; a missing or other tag skips the callback.
                if (object != null && object instanceof Integer){
                    pos = (int) object;
                    if (listener2 !=null ){
                        listener2.onShareClick(this, pos);
                    }
                }
                break;

            case R.id.tv_Look:
                if (object != null && object instanceof Integer){
                    pos = (int) object;
                    if (listener2!=null){
                        listener2.onLookClick(this, pos);
                    }
                }
                break;

        }
    }

    /**
     * 多图点击事件
     */
    @Override
    public void onItemClick(BaseRecyclerAdapter<?> parent, View view, int position) {
        // parent is always the nested FindImageAdapter, since that is the only adapter this class
        // registers with, and position indexes that post's picture list.
        if (listener2 != null){
            listener2.onImageClick((FindImageAdapter) parent, position);
        }
    }


    /**
     * Replaces any earlier listener; passing null stops all three callbacks.
     */
    public void setListener(FindItemListener listener) {
        this.listener2 = listener;
    }

    /**
     * Callbacks for the three interactive parts of a post. Look and share receive this adapter and
     * the row position, while picture taps receive the nested grid adapter and the picture index.
     */
    public interface FindItemListener{
        /**
         * 点击图片
         * @param parent 图片集
         * @param pos 当前图片的位置
         */
        void onImageClick(FindImageAdapter parent, int pos);

        /**
         * 查看活动
         * @param parent 适配器
         * @param pos 点击位置
         */
        void onLookClick(FindItemAdapter parent, int pos);

        /**
         * 点击分享
         * @param parent 适配器
         * @param pos 点击位置
         */
        void onShareClick(FindItemAdapter parent, int pos);
    }

}
