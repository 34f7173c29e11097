/*
 * Binds each teacher's title, nickname, location and head picture to a list row. This adapter is
 * also registered as the click listener on tv_Select, so those taps reach the onClick inherited
 * from the base adapter, since this class does not override it.
 */
package app.teacher;

import android.content.Context;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.login.Entity_Teacher;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

/**
 * 讲师列表
 */
public class TeacherAdapter extends BaseRecyclerAdapter<Entity_Teacher> {

    public TeacherAdapter(Context context, List<Entity_Teacher> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_teacher_list;
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_Teacher data, ItemViewHolder holder) {
        holder.setText(R.id.tv_Tab, data.getTitle_exp())
                .setText(R.id.tv_Name, data.getNickname())
                .setText(R.id.tv_Address, data.getLocation_exp())
                .setOnClickListener(R.id.tv_Select, this)
                .loadImage(R.id.iv_Head, data.getHeadPic());
    }

}
