/*
 * Callback for a click on a view of a BaseRecyclerAdapter item at pos.
 */
package app.adapter;

import android.view.View;

/**
 * 描述：点击监听器
 */
public interface OnItemClickListener {
    void onItemClick(BaseRecyclerAdapter<?> adapter, View v, int pos);
}
