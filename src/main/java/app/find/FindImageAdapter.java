/*
 * Binds each image URL string to one cell of the adapter_select_imgs layout by loading it into the
 * image view through the holder. FindItemAdapter uses it as the nested picture grid inside each
 * feed post.
 */
package app.find;

import android.content.Context;

import com.fenvibex.mobile.R;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.ItemViewHolder;

import java.util.List;

public class FindImageAdapter extends BaseRecyclerAdapter<String> {

    public FindImageAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutRes(int itemType) {
        return R.layout.adapter_select_imgs;
    }

    @Override
    protected void bindItem(int position, int viewType, String data, ItemViewHolder holder) {
        holder.loadImage(R.id.image, data);
    }

}
