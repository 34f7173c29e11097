/*
 * Adapter for picking an image: each row inflates the choose-image layout, loads the entry's image
 * path and colours the border view only for the row at the selected position, which starts at -1
 * so nothing is selected.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvibex.mobile.R;
import com.fenvibex.mobile.entity.DefaultAvatarEntity;

import app.adapter.ItemAdapter;
import app.adapter.ViewHolder;

import java.util.List;

public class ChooseImageAdapter extends ItemAdapter<DefaultAvatarEntity.ImageListEntity> {

    private int selectedPosition = -1;//选中位置

    public ChooseImageAdapter(Context context, List<DefaultAvatarEntity.ImageListEntity> list) {
        super(context, list);
    }

    public int getSelected() {
        return selectedPosition;
    }

    /**
     * Changes the selection without refreshing rows; selectPosition also redraws.
     */
    public void setSelected(int selected) {
        selectedPosition = selected;
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(int position, int viewtype,  DefaultAvatarEntity.ImageListEntity mData, ViewHolder holder) {
        // Unselected rows get colour 0, a fully transparent background, so only the selected row
        // shows a border.
        boolean isSelected = (selectedPosition == position); // 如果为选择位置
        // 设置图片，设置ImageView border颜色
        holder.setImageUrl(R.id.itemview_chooseimg_img, mData.getImage_path())
                .setBackgroundColor(R.id.itemview_chooseimg_brode, isSelected ? Color.parseColor("#01ffe7"):0);
    }

    @Override
    protected View createView(int position, int viewtype, LayoutInflater infla) {
        return infla.inflate(R.layout.itemview_chooseimg, null);
    }
}
