/*
 * Recycler adapter for agency records: every data row uses one layout and shows the record's
 * nickname, mobile number and description, while headers, footers and the empty view come from the
 * base adapter.
 */
package app.ui.adapter;

import android.content.Context;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.mine.agency.Entity_Agency;

import java.util.List;

public class MyAgencyAdapter extends BaseRecyclerAdapter<Entity_Agency> {
    public MyAgencyAdapter(Context context, List<Entity_Agency> data) {
        super(context, data);
    }

    @Override
    protected void bindItem(int position, int viewType, Entity_Agency item, ItemViewHolder holder) {
        // 设置中介信息
        holder.setText(R.id.tv_Name, item.getNickname())
                .setText(R.id.tv_Tel, item.getMobile())
                .setText(R.id.tv_Address, item.getDescription());
    }

    @Override
    protected int getLayoutRes(int viewType) {
        // A positive layout id makes the base adapter inflate this layout instead of calling
        // createDefaultView.
        return R.layout.adapter_myagency_list;
    }

}
