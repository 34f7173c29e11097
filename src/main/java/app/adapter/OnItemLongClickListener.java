/*
 * Callback for a long press on a BaseRecyclerAdapter item view at pos, returning a boolean result.
 */
package app.adapter;

import android.view.View;

/**
 * 描述：长点击监听
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(BaseRecyclerAdapter<?> adapter, View v, int pos);
}
